/*
 * Shows the stored security question, checks the typed answer, and reports the outcome to the
 * caller through its result code. A match shows a toast and finishes with RESULT_FIRST_USER, which
 * SetSecretPasswordActivity takes as the signal to reset the password. A wrong answer only shows a
 * toast and keeps the screen open. Leaving by the back icon or the back key finishes with
 * RESULT_OK, which triggers no reset.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.privateclouds.Activity.BaseActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;

public class VerifyPasswordProtectionActivity extends BaseActivity implements View.OnClickListener {
	
	TextView questionView;
	EditText answerInput;
	ImageView backButton;
	TextView okButton;
	String question;
	String answer;
	private Context context;

	private void initViews() {
		this.questionView = this.findViewById(R.id.tv_question);
		this.answerInput = this.findViewById(R.id.ett_answer);
		this.backButton = this.findViewById(R.id.iv_back);
		this.okButton = this.findViewById(R.id.tv_ok);
		
	}

	private void initListeners() {
		this.backButton.setOnClickListener(this);
		this.okButton.setOnClickListener(this);
	}

	private void loadQuestion() {
		question = (String) PrefsHelper.getSharedPreference(context, "passwordprotectionquestion", "");
		answer = (String) PrefsHelper.getSharedPreference(context, "passwordprotectionanswer", "");
		questionView.setText(question);
	}
	
	private void returnOk()
	{
		this.setResult(RESULT_OK);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			returnOk();
			break;
		case R.id.tv_ok:
			// The comparison is exact and case-sensitive, with no trimming of spaces.
			if(answer.equals(answerInput.getText().toString()))
			{
				ToastUtil.show(context, "正确，请重新设置密码");
				this.setResult(RESULT_FIRST_USER);
				this.finish();
			}
			else
			{
				ToastUtil.show(context, "答案错误！");
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_verify_password_protection);
		this.context = this;
		this.initViews();
		this.initListeners();
		this.loadQuestion();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		// Only the first back event is taken over, so a plain back press reports RESULT_OK rather
		// than the default cancelled result.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
		    event.getRepeatCount() == 0) {
		    returnOk();
		    handled = true;
		} else {
		    handled = super.onKeyDown(keyCode, event);
		}
		return handled;

		}
		

}
