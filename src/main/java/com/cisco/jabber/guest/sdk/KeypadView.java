package com.cisco.jabber.guest.sdk;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KeypadView extends FrameLayout implements View.OnClickListener {
  public KeypadView(Context context) {
    super(context);

    // Initialize UI.
    doLayout();
  }

  public KeypadView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Initialize UI.
    doLayout();
  }
  
  public KeypadView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Initialize UI.
    doLayout();
  }
  
  /**
   * The Paint copies the TextView's text size so that breakText measures digits exactly as they
   * are drawn.
   */
  protected void doLayout() {
    inflate(getContext(), R.layout.jgsdk_keypad, this);
    addButtonClickListeners();
    
    // Prepare to display as many of the last digits as fit in a row.
    mText = findViewById(R.id.jgsdk_digits_entered);
    mPaint = new Paint();
    mPaint.setTextSize(mText.getTextSize());

    // Ensure that we have a context to access our string resources. No call instance exists
    // before a call.
    JabberGuestCall call = JabberGuestCall.getInstance();
    if (call != null) {
      call.registerContext(getContext());
    }
  }

  private void addButtonClickListeners() {
    int ids[] = {
        R.id.jgsdk_dial0, 
        R.id.jgsdk_dial1, 
        R.id.jgsdk_dial2, 
        R.id.jgsdk_dial3, 
        R.id.jgsdk_dial4, 
        R.id.jgsdk_dial5, 
        R.id.jgsdk_dial6, 
        R.id.jgsdk_dial7, 
        R.id.jgsdk_dial8, 
        R.id.jgsdk_dial9,  
        R.id.jgsdk_dial_hash, 
        R.id.jgsdk_dial_star    
    };
    for (int id : ids) {
      View v = findViewById(id);
      v.setOnClickListener(this);
      // Key sounds are disabled on every dial button.
      v.setSoundEffectsEnabled(false);
    }
  }

  @Override
  public void onClick(View view) {

    // Get the button's assigned sent digits - all of which are one character in length.
    String keyPressed = (String) view.getTag();

    JabberGuestCall call = JabberGuestCall.getInstance();
    // Buttons without a tag are ignored. Digits are shown and sent only while a call exists.
    if (call != null && keyPressed != null) {
      displayDigits(keyPressed);
      call.sendDigits(keyPressed);
    }
  }

  /**
   * Keeps only the trailing digits that fit the text width. For example, "123456" with room for 4
   * characters gives measured 4 and shows "3456".
   */
  private void displayDigits(String digit) {
    CharSequence digits = mText.getText() + digit;
    int length = digits.length();

    // Determine if we've displayed all possible digits
    int width = mText.getMeasuredWidth() - mText.getPaddingLeft() - mText.getPaddingRight();
    int measured = mPaint.breakText(
        digits, 0,                      // text, start
        length,                         // end
        false,                          // measureForwards
        width,                          // maxWidth
        null                            // measuredWidth  
        );

    // It will return the number of characters that fit.
    // Just take that many of the last digits.
    mText.setText(digits.subSequence(length - measured, length));
  }
  
  public void clearDisplayedDigits() {
    if (mText != null) {
      mText.setText("");
    }
  }
  
  public void setDigitsTextViewVisibility(int visibility) {
    mText.setVisibility(visibility);
  }

  private TextView mText;
  private Paint mPaint;
}
