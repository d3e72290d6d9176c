/*
 * Security-question check: the stored question is shown and the typed answer is compared with the
 * stored answer. The caller learns the outcome through the result code. A correct answer returns
 * RESULT_FIRST_USER, while leaving by the back icon or the back key returns RESULT_OK, so
 * RESULT_OK means the user left without passing.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;

public class VerifyPasswordProtectionActivity extends BaseActivity implements View.OnClickListener {
	
	TextView questionText;
	EditText answerEdit;
	String answer;
	ImageView backButton;
	TextView okText;
	private Context context;
	String question;
	
	private void initViews(){
		questionText=(TextView)findViewById(R.id.tv_question);
		answerEdit=(EditText)findViewById(R.id.ett_answer);
		backButton=(ImageView)findViewById(R.id.iv_back);
		okText=(TextView)findViewById(R.id.tv_ok);
	}
	
	private void bindClickListeners(){
		backButton.setOnClickListener(this);
		okText.setOnClickListener(this);
	}
	
	private void loadProtection(){
		// Both values come from shared preferences and default to an empty string when none is
		// saved.
		question=(String) PrefsHelper.getSharedPreference(context, "passwordprotectionquestion", "");
		answer=(String) PrefsHelper.getSharedPreference(context, "passwordprotectionanswer", "");
		questionText.setText(question);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_password_protection);
		context=this;
		initViews();
		bindClickListeners();
		loadProtection();
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.iv_back:
			exitWithResult();
			break;
		case R.id.tv_ok:
			// Exact, case-sensitive comparison with no trimming; a wrong answer keeps the screen
			// open for another try.
			if(answer.equals(answerEdit.getText().toString())){
				ToastUtil.showToast(context, "正确！");
				setResult(RESULT_FIRST_USER);
				finish();
			}else{
				ToastUtil.showToast(context, "答案错误！");
			}
			break;
		}	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back press is handled and key repeats are ignored; returning true stops
	    // the default back handling, which would otherwise finish with RESULT_CANCELED.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    	exitWithResult();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	private void exitWithResult(){
		setResult(RESULT_OK);
		finish();
	}
}
