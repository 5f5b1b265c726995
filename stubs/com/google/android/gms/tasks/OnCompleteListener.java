// Stand-in for Play services' Task (com.google.android.gms.tasks), which no registry serves here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
