// Stand-in for Play Services Tasks (com.google.android.gms:play-services-tasks; the real AAR can replace it).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
