// Stand-in for the AndroidAutoSize library's CustomAdapt (not served): the per-page design size
// that a page declares.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
