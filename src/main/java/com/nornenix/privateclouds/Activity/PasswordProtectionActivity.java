/*
 * Security-question screen: the user picks one of six fixed questions from a PickerView in a
 * bottom panel, types an answer, and confirms it in a two-button dialog. initViews fills the
 * question list, hands it to the picker and shows the picker's current item in the question field.
 * bindListeners routes most clicks to onClick and sends picker selection and answer focus to
 * separate listener objects. Answer focus is managed by hand: a tap on the root layout makes the
 * field unfocusable and hides the keyboard, and the next tap on the field restores focus and posts
 * a task after 300 ms.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.DialogHelper;
import com.nornenix.privateclouds.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class PasswordProtectionActivity extends BaseActivity implements View.OnClickListener {
    ImageView backIcon;
    Context context;
    TextView nextButton;
    RelativeLayout bottomPanel;
    PickerView questionPicker;
    List<String> questions = new ArrayList<>();
    TextView cancelButton;
    TextView confirmButton;
    TextView questionText;
    EditText answerEdit;
    private RelativeLayout rootLayout;
    private int screenHeight = 0;
    private int pickerHeight = 0;

    /**
     * Hides the soft keyboard only while the input method is active, using the token of the view's
     * application window.
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
     */
    public static void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    private void initViews() {
        questionText = (TextView) findViewById(R.id.ett_question);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        answerEdit = (EditText) findViewById(R.id.ett_answer);
        cancelButton = (TextView) findViewById(R.id.tv_cancle);
        questionPicker = (PickerView) findViewById(R.id.pickerView);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        bottomPanel = (RelativeLayout) findViewById(R.id.rl_bottom);
        nextButton = (TextView) findViewById(R.id.tv_next);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_password_protection);
        questions.add("第一次乘飞机是去哪？");
        questions.add("最喜欢的小学老师是谁？");
        questions.add("最理想的工作是什么？");
        questions.add("最喜欢哪本书？");
        questions.add("最爱的食物是什么？");
        questions.add("最喜欢的明星是谁？");
        questionPicker.setData(questions);
        // Must follow setData, because the current item indexes the list just passed; the list
        // must not be empty.
        questionText.setText(questions.get(questionPicker.getCurrentItem()));
        // Computed once at creation; pickerHeight is a third of the display height.
        screenHeight =  getWindowManager().getDefaultDisplay().getHeight();
        pickerHeight = screenHeight/3;
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        questionPicker.setOnSelectListener(new PasswordTextListener(this));
        questionText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        answerEdit.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        answerEdit.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.tv_next:
                // Any non-empty text, spaces included, opens the confirmation dialog with the
                // chosen question and the typed answer; an empty answer shows a toast with
                // duration 500 instead.
                if(answerEdit.getText().toString()!= null && answerEdit.getText().toString().length()>0){
                    DialogHelper dialogHelper = new DialogHelper();
                    dialogHelper.showDialogWithButtons(context,"请确认问题“"+questionText.getText()+"”的答案为："+answerEdit.getText(),"请牢记",new PasswordResetClickListener(this),new PasswordSaveClickListener(this),"重写答案","已记住");
                }else{
                    ToastUtil.showToastWithDuration(context,"答案不能为空",500);
                }
                break;
            // Cancel and confirm both only hide the bottom panel; neither changes the question
            // field here.
            case R.id.tv_cancle:
                bottomPanel.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm:
                bottomPanel.setVisibility(View.GONE);
                break;
            case R.id.ett_question:
                // Tapping the question toggles the picker panel; opening it also hides the
                // keyboard so the keyboard does not cover the panel.
                questionText.setFocusable(true);
                if(bottomPanel.getVisibility()==View.VISIBLE){
                    bottomPanel.setVisibility(View.GONE);
                }else{
                    bottomPanel.setVisibility(View.VISIBLE);
                    HideKeyboard(answerEdit);
                }
                break;
            case R.id.activity_password_protection:
                // A tap on empty space removes the answer field's focusability, so the keyboard
                // stays closed until the field is tapped again.
                answerEdit.setFocusable(false);
                HideKeyboard(answerEdit);
                break;
            case  R.id.ett_answer:
                // Runs only after a root tap has made the field unfocusable; a field that is
                // already focusable handles the tap normally.
                if(!answerEdit.isFocusable()){
                    answerEdit.requestFocus();
                    answerEdit.postDelayed(new PasswordFocusTask(this), 300);
                    answerEdit.setFocusable(true);
                    answerEdit.setFocusableInTouchMode(true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_protection);
        context = this;
        initViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key auto-repeat, closes the screen; every other key gets
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
