package com.LorveZa.callback;

/**
 *
 * OnTaskCompletionListener interface for apis call
 *
 */
public interface OnTaskCompletionListener {
    /**
     *Sends notice when execution of a task is completes
     */

    public void taskComplete(boolean success, String message, Object object);
}
