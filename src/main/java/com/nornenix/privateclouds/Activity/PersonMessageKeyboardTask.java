package com.nornenix.privateclouds.Activity;

class PersonMessageKeyboardTask implements java.lang.Runnable
{
    final PersonMessageActivity activity;

    PersonMessageKeyboardTask(PersonMessageActivity personMessageActivity)
    {
        activity = personMessageActivity;
    }

    @Override
    public void run()
    {
        // Focuses the nickname field, puts the cursor after existing text and opens the keyboard.
        activity.nicknameEdit.requestFocus();
        activity.nicknameEdit.setSelection(activity.nicknameEdit.getText().length());
        PersonMessageActivity.ShowKeyboard(activity.nicknameEdit);
    }
}
