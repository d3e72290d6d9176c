/*
 * Holds the reply to a create-person request: an error code and message, face, person and session
 * ids, the group id list, and two success counts. The class has only getters and setters.
 */
package com.nornenix.privateclouds.models;

import java.util.List;

public class CreateNewPersonJson {
	/**
	 * int fields stay 0 and the String and List fields stay null until they are set.
	 */
	private int errorcode;
	private String errormsg;
	private String face_id;
	private String person_id;
	private String session_id;
	private List<String> group_ids;
	private int suc_group;
	private int suc_face;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public String getFace_id() {
		return face_id;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show up here.
	 */
	public List<String> getGroup_ids() {
		return group_ids;
	}

	public String getPerson_id() {
		return person_id;
	}

	public String getSession_id() {
		return session_id;
	}

	public int getSuc_face() {
		return suc_face;
	}

	public int getSuc_group() {
		return suc_group;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setFace_id(String face_id) {
		this.face_id = face_id;
	}

	public void setGroup_ids(List<String> group_ids) {
		this.group_ids = group_ids;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public void setSuc_face(int suc_face) {
		this.suc_face = suc_face;
	}

	public void setSuc_group(int suc_group) {
		this.suc_group = suc_group;
	}
}
