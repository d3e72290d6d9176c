/*
 * Lets the user choose a security question from a picker and type an answer for it. onCreate fills
 * six fixed questions into the picker and shows the current one in the question field. Tapping
 * that field toggles the bottom picker panel, and picker selections go to PickerSelectListener.
 * Next shows a dialog repeating the question and typed answer, and hands the outcome to
 * AnswerConfirmListener or AnswerRetypeListener. Leaving by the back icon or the back key goes
 * through confirmExit, which checks whether an answer is already stored.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.Activity.BaseActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.DialogHelper;
import com.nornenix.privateclouds.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class PasswordProtectionActivity extends BaseActivity implements View.OnClickListener {


    TextView questionView;
    EditText answerInput;
    TextView cancelButton;
    TextView confirmButton;
    ImageView backButton;
    TextView nextButton;
    PickerView questionPicker;
    RelativeLayout bottomLayout;
    Context context;
    List<String> questions = new ArrayList<>();
    private RelativeLayout rootLayout;
    private int screenHeight = 0;//屏幕高度
    private int pickerHeight = 0;//屏幕高度的三分之一

    /**
     * Hides the soft keyboard for the window of the given view, but only while the input method
     * manager reports itself active; otherwise nothing happens.
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Asks the input method to show the keyboard for the given view with the SHOW_FORCED flag,
     * without the isActive check used when hiding.
     */
    public static void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    private void initViews() {
        questionView = (TextView) findViewById(R.id.ett_question);
        confirmButton = (TextView) this.findViewById(R.id.tv_confirm);
        answerInput = (EditText) findViewById(R.id.ett_answer);

        cancelButton = (TextView) this.findViewById(R.id.tv_cancle);
        questionPicker = (PickerView) findViewById(R.id.pickerView);

        backButton = (ImageView) findViewById(R.id.iv_back);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        nextButton = (TextView) findViewById(R.id.tv_next);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_password_protection);


        questions.add("第一次乘飞机是去哪？");
        questions.add("最喜欢的小学老师是谁？");
        questions.add("最理想的工作是什么？");
        questions.add("最喜欢哪本书？");
        questions.add("最爱的食物是什么？");
        questions.add("最喜欢的明星是谁？");

        // The list must reach the picker before its current item is read, so that the question
        // field starts out matching the picker's selection.
        questionPicker.setData(questions);
        questionView.setText(questions.get(questionPicker.getCurrentItem()));

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        pickerHeight = screenHeight / 3;
    }

    private void initListeners() {

        backButton.setOnClickListener(this);
        questionPicker.setOnSelectListener(new PickerSelectListener(this));
        questionView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        answerInput.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        answerInput.setOnFocusChangeListener(new AnswerFocusListener(this));


    }

    //未设置密码保护时弹出退出确认框，否则直接退出
    private void confirmExit() {

        // Reads the stored answer with an empty default, so a key that was never written takes the
        // dialog branch just like a saved empty answer.
        String answer = (String) PrefsHelper.getSharedPreference(context, "passwordprotectionanswer", "");

        if (answer.equals("")) {
            DialogHelper dialog = new DialogHelper();
            // Nothing is finished here; whether the screen closes or stays is left to
            // ExitConfirmListener and ExitCancelListener.
            dialog.showDialogWithButtons(context, "退出将重置之前手势密码，是否退出隐私相册", "您尚未设置密码保护",
                    new ExitConfirmListener(this), new ExitCancelListener(this), "去意已决", "取消");
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every view registered in initListeners shares this handler, and the view id picks the
        // case.
        switch (v.getId()) {
            case R.id.iv_back:
                HideKeyboard(answerInput);
                confirmExit();
                break;
            case R.id.activity_password_protection:
                // Tapping the background makes the answer field unfocusable, which drops its
                // keyboard until the field is tapped again; the ett_answer case below restores
                // focusability.
                answerInput.setFocusable(false);
                HideKeyboard(answerInput);
                break;
            case R.id.tv_next:
                // Only a non-empty answer reaches the confirmation dialog; an empty one shows a
                // toast with a duration argument of 500 instead.
                if ((answerInput.getText().toString() != null) && (answerInput.getText().toString().length() > 0)) {
                    HideKeyboard(answerInput);
                    DialogHelper dialog = new DialogHelper();
                    dialog.showDialogWithButtons(context, "请确认问题“" + questionView.getText() + "”的答案为：" + answerInput.getText().toString(), "请牢记",
                            new AnswerConfirmListener(this), new AnswerRetypeListener(this), "已记住", "重写答案");

                } else {
                    ToastUtil.showWithDuration(context, "答案不能为空", 500);
                }

                break;
            case R.id.tv_confirm:
                // Confirm and cancel both only hide the picker panel; neither changes the question
                // text here.
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.ett_answer:
                if (!answerInput.isFocusable()) {//如果答案输入框不可获得焦点，就让它获得焦点，便于输入答案内容。
                    answerInput.requestFocus();
                    // DelayedFocusRunnable runs 300 ms later; focusability is switched back on
                    // right after posting it, for both touch and non-touch modes.
                    answerInput.postDelayed(new DelayedFocusRunnable(this), 300);
                    answerInput.setFocusable(true);
                    answerInput.setFocusableInTouchMode(true);
                }
                break;
            case R.id.tv_cancle:
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.ett_question:
                questionView.setFocusable(true);
                // Tapping the question toggles the picker panel, and the keyboard is hidden as the
                // panel opens.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    HideKeyboard(answerInput);
                }

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews looks up views, and context before
        // initListeners, because the handlers pass context to dialogs and toasts.
        setContentView(R.layout.activity_password_protection);
        context = this;
        initViews();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        // Only the first back event of a press is taken over and routed to confirmExit; repeats
        // from a held key, and every other key, go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            confirmExit();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }
}
