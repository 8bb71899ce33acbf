package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Stands for androidx.fragment.app.Fragment under its obfuscated name: the app's fragments extend
 * it and override E (onViewCreated), w (onDestroyView), v (onDestroy), A (onResume) and z
 * (onRequestPermissionsResult); J, H, g, i, k and n hand on to the real getters.
 */
public abstract class p_2 extends Fragment {
    public p_2() {
        super();
    }

    public p_2(int contentLayoutId) {
        super(contentLayoutId);
    }

    public void E(View view) {
    }

    public void w() {
    }

    public void v() {
    }

    public void A() {
    }

    public void z(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        E(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        w();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }

    @Override
    public void onResume() {
        super.onResume();
        A();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        z(requestCode, permissions, grantResults);
    }

    public final Context J() {
        return requireContext();
    }

    public final FragmentActivity H() {
        return requireActivity();
    }

    public final FragmentActivity g() {
        return getActivity();
    }

    public final Context i() {
        return getContext();
    }

    public final FragmentManager k() {
        return getChildFragmentManager();
    }

    public final boolean n() {
        return isAdded();
    }
}
