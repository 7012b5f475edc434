/*
 * Stand-in for com.android.support:support-fragment's DialogFragment. That library is served
 * but needs android.arch.lifecycle:runtime, which is not, so its classes cannot load here.
 * This one hands everything on to the framework's DialogFragment: getActivity() is the
 * hosting Activity and show() takes that Activity's getFragmentManager().
 */
package android.support.v4.app;

/**
 * Unlike the support library's DialogFragment, which extends the support Fragment and whose show()
 * takes getSupportFragmentManager(), this one extends the framework class.
 */
@SuppressWarnings("deprecation")
public class DialogFragment extends android.app.DialogFragment {
}
