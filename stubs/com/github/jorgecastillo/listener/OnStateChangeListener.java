// Stand-in for the FillableLoader library (com.github.jorgecastillo), see FillableLoader.
package com.github.jorgecastillo.listener;

public interface OnStateChangeListener {
    void onStateChange(int state);
}
