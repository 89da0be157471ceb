/*
 * Captures the mouse pointer on whichever Android view holds focus and forwards each captured
 * pointer event to Unity as a text message. requestPointerCapture stores the focused view in the
 * static inputView, attaches the shared listener and asks for capture. releasePointerCapture later
 * ends capture on that same stored view and gives it focus back. Both methods hop onto the UI
 * thread, so they can be called from any thread, but release depends on an earlier request having
 * stored a view.
 */
package com.fenlerel.gridpunk;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

public class PointerManager {
    private static View inputView;
    /**
     * A single listener instance is shared by every view that gets captured, and it keeps no state
     * of its own.
     */
    private static CapturedPointerListener onCapturedPointerListener = new CapturedPointerListener();

    static View getInputView() {
        return inputView;
    }

    private static class CapturedPointerListener implements View.OnCapturedPointerListener {
        @Override
        public boolean onCapturedPointer(View view, MotionEvent event) {
            // Get the button that triggered the action
            int actionButton = event.getActionButton();
            String userButton;

            // Press and release become names such as LeftClickDown, a move sends MouseMove with no
            // button, and any other masked action sends Unknown.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_BUTTON_PRESS:
                    userButton = formatButton(actionButton, "Down");
                    break;
                case MotionEvent.ACTION_BUTTON_RELEASE:
                    userButton = formatButton(actionButton, "Up");
                    break;
                case MotionEvent.ACTION_MOVE:
                    userButton = "MouseMove";
                    break;
                default:
                    userButton = "Unknown";
                    break;
            }

            // Send the message with the button state
            UnityPlayer.UnitySendMessage("AndroidMouseManager", "OnPointerEvent", event.getX() + "," + event.getY() + "," + userButton);
            // Returning true marks the event as consumed.
            return true;
        }

        /**
         * Buttons other than primary, secondary and tertiary fall back to Other plus the suffix,
         * for example "OtherUp".
         */
        private String formatButton(int actionButton, String action) {
            switch (actionButton) {
                case MotionEvent.BUTTON_PRIMARY:
                    return "LeftClick" + action;
                case MotionEvent.BUTTON_SECONDARY:
                    return "RightClick" + action;
                case MotionEvent.BUTTON_TERTIARY:
                    return "MiddleClick" + action;
                default:
                    return "Other" + action;
            }
        }
    }

    public static void releasePointerCapture(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no request has stored a view, getInputView() returns null and the resulting
                // exception is caught and logged below.
                try {
                    // Release the pointer capture
                    getInputView().releasePointerCapture();

                    // Reset the focus
                    getInputView().setFocusable(true);
                    getInputView().setFocusableInTouchMode(true);
                    getInputView().requestFocus();

                    Log.e("PointerManager", "Pointer capture released and focus restored");
                } catch (Exception e) {
                    Log.e("PointerManager", "Error while releasing pointer capture: " + e.getMessage());
                }
            }
        });
    }

    public static void requestPointerCapture(Activity activity) {
        activity.runOnUiThread(() -> {
            try {
                // Get the current focused view
                inputView = activity.getWindow().getCurrentFocus();
                if (inputView == null) {
                    Log.e("PointerManager", "No focused view found for pointer capture");
                    return;
                }

                // Set the captured pointer listener
                inputView.setOnCapturedPointerListener(onCapturedPointerListener);

                // Request pointer capture
                inputView.requestPointerCapture();

            } catch (Exception e) {
                Log.e("PointerManager", "Error requesting pointer capture: " + e.getMessage());
            }
        });
    }
}
