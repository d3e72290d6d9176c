/*
 * Forwards the fragment callbacks j, m and o, each after its super call, to a FragmentLifecycle as
 * onStart, onStop and onDestroy, and passes onLowMemory to an optional LowMemoryCallback. In a(),
 * the fragment fetches a parent LifecycleFragment from RequestManagerRetriever.getFragment and
 * joins that parent's child set unless the parent is itself. q() leaves that set and clears the
 * link.
 */
package com.app.core.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.core.LowMemoryCallback;

import java.util.HashSet;

/**
 * Suppresses the lint check that flags fragments with a constructor besides the no-argument one,
 * which the second constructor adds.
 */
@SuppressLint("ValidFragment")
public class LifecycleFragment extends Fragment {
    private final LifecycleListener lifecycleListener;
    private final HashSet<LifecycleFragment> childFragments;
    private LifecycleFragment parentFragment;
    private final FragmentLifecycle lifecycle;
    private LowMemoryCallback lowMemoryCallback;

    public LifecycleFragment() {
        this(new FragmentLifecycle());
    }

    /**
     * Lets a caller supply the FragmentLifecycle that receives the forwarded calls; the
     * no-argument constructor makes a fresh one.
     */
    public LifecycleFragment(FragmentLifecycle lifecycle) {
        this.lifecycleListener = new FragmentLifecycleListener(this);
        this.childFragments = new HashSet<>();
        this.lifecycle = lifecycle;
    }

    private void addChildFragment(LifecycleFragment child) {
        this.childFragments.add(child);
    }

    private void removeChildFragment(LifecycleFragment child) {
        this.childFragments.remove(child);
    }

    FragmentLifecycle getLifecycle() {
        return this.lifecycle;
    }

    public LowMemoryCallback getLowMemoryCallback() {
        return this.lowMemoryCallback;
    }

    public LifecycleListener getLifecycleListener() {
        return this.lifecycleListener;
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // Register with the fragment kept for the activity's fragment manager.
        this.parentFragment = RequestManagerRetriever.getInstance().getFragment(c().f());
        // getFragment can return this same fragment, and a fragment is never added as its own
        // child.
        if (this.parentFragment != this) {
            this.parentFragment.addChildFragment(this);
        }

    }

    public void setLowMemoryCallback(LowMemoryCallback callback) {
        this.lowMemoryCallback = callback;
    }

    @Override
    public void j() {
        super.j();
        this.lifecycle.onStart();
    }

    @Override
    public void m() {
        super.m();
        this.lifecycle.onStop();
    }

    @Override
    public void o() {
        super.o();
        this.lifecycle.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // With no callback set, low memory goes only to super.
        if (this.lowMemoryCallback != null) {
            this.lowMemoryCallback.onLowMemory();
        }

    }

    @Override
    public void q() {
        super.q();
        // Skips removal when a() never ran; when the parent is this fragment, remove finds nothing
        // because it was never added.
        if (this.parentFragment != null) {
            this.parentFragment.removeChildFragment(this);
            this.parentFragment = null;
        }

    }
}
