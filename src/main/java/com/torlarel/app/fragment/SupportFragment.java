/*
 * Shows a support form for one feedback category and takes its dependencies from a Hilt component.
 * On attach, the base context is wrapped once, and pendingSlotGroup is filled a single time.
 * onCreateView checks that every required view in fragment_support exists and keeps them in a
 * ModalBinding. onViewCreated then fills the issue dropdown, applies the category's placeholder
 * hints and wires the form's click listeners. feedbackCategory, and issueOptionList if it is used,
 * must be set before the view is created, and binding exists only between onCreateView and
 * onDestroyView.
 */
package com.torlarel.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.main.actions.MainActivityCallbacks;
import app.binding.ModalBinding;
import app.core2.AppConfig2;
import app.injection.ComponentSource;
import app.component.AppGraph;
import app.component.FragmentHost;
import app.location.LocationManager;
import app.hilt.ComponentManager;
import app.hilt.ConfigSource;
import app.network.RtService;
import dagger.hilt.internal.Preconditions;
import app.util3.SamplingUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.views.ViewFinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.paytronix.parkers.R;
import com.torlarel.app.model.FeedbackCategory;

import java.util.List;

public class SupportFragment extends Fragment implements ComponentSource {
    /**
     * Non-null only while the view exists; onDestroyView clears it so the views are not held after
     * that.
     */
    public ModalBinding binding;
    public ConfigSource componentContext;
    public boolean disableGetContext;
    public boolean injected;
    public final Object lock;
    /**
     * Must be set before onViewCreated, which calls its four placeholder getters without a null
     * check.
     */
    public FeedbackCategory feedbackCategory;
    /**
     * A null or empty list hides the issue-option field; otherwise its items fill the dropdown.
     */
    public List issueOptionList;
    public String pendingDate;
    public MainActivityCallbacks pendingSlot;
    public RtService pendingSlotGroup;
    /**
     * Volatile for the double-checked creation in generatedComponent.
     */
    public volatile ComponentManager viewComponentManager;

    public SupportFragment()
    {
        this.lock = new Object();
        this.injected = false;
    }

    /**
     * The body runs only while componentContext is null, so the first context seen is the one that
     * stays wrapped.
     */
    public final void ensureContext() {
        ConfigSource wrapper;
        if (this.componentContext == null) {
            Context context = super.getContext();
            wrapper = new ConfigSource(context, this);
            this.componentContext = wrapper;
            this.disableGetContext = SamplingUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The injected flag makes this run once per instance, even though both onAttach overloads call
     * it.
     */
    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            AppGraph component = ((FragmentHost) (SupportFragmentInjector) this.generatedComponent()).graph;
            LocationManager locationManager = (LocationManager) component.sessionProvider.get();
            this.pendingSlotGroup = (RtService) component.tokenProvider.get();
        }
    }

    @Override
    public Object generatedComponent() {
        // The outer check skips the lock once a manager exists. The inner check, under the lock,
        // keeps two threads from both creating one.
        if(this.viewComponentManager == null) {
            Object lockObject = this.lock;
            synchronized(lockObject) {
                if(this.viewComponentManager == null) {
                    this.viewComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.viewComponentManager.generatedComponent();
    }

    @Override  // androidx.fragment.app.Fragment
    public Context getContext() {
        // Gives null while detached unless disableGetContext, taken from SamplingUtils for the
        // first context, is true; otherwise it gives the wrapper.
        if(super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        this.ensureContext();
        return this.componentContext;
    }

    @Override  // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        this.injectFragment();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching to the same activity passes, but a different activity fails with
        // IllegalStateException.
        Preconditions.checkState(this.componentContext == null || ComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.injectFragment();
    }

    @Override  // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_support, viewGroup, false);
        // missingId is moved to each ID just before that view is looked up, so the exception below
        // names the first view that is absent. For example, if btnContinue and edt_email are found
        // but edt_email_container is not, missingId holds edt_email_container when the throw runs.
        int missingId = R.id.btnContinue;
        Button continueButton = (Button)ViewFinder.find(view, R.id.btnContinue);
        if(continueButton != null) {
            missingId = R.id.edt_email;
            TextInputEditText emailText = (TextInputEditText)ViewFinder.find(view, R.id.edt_email);
            if(emailText != null) {
                missingId = R.id.edt_email_container;
                TextInputLayout emailContainer = (TextInputLayout)ViewFinder.find(view, R.id.edt_email_container);
                if(emailContainer != null) {
                    missingId = R.id.edt_issue_container;
                    TextInputLayout issueContainer = (TextInputLayout)ViewFinder.find(view, R.id.edt_issue_container);
                    if(issueContainer != null) {
                        missingId = R.id.edt_issue_dropdown;
                        AutoCompleteTextView issueDropdown = (AutoCompleteTextView)ViewFinder.find(view, R.id.edt_issue_dropdown);
                        if(issueDropdown != null) {
                            missingId = R.id.edt_message;
                            TextInputEditText messageText = (TextInputEditText)ViewFinder.find(view, R.id.edt_message);
                            if(messageText != null) {
                                missingId = R.id.edt_msg_container;
                                TextInputLayout messageContainer = (TextInputLayout)ViewFinder.find(view, R.id.edt_msg_container);
                                if(messageContainer != null) {
                                    // The scroll view must exist, although it is not passed to
                                    // ModalBinding.
                                    missingId = com.instabug.all.R.id.scrollView;
                                    if(((ScrollView)ViewFinder.find(view, com.instabug.all.R.id.scrollView)) != null) {
                                        missingId = R.id.storeAddress;
                                        TextInputEditText storeAddress = (TextInputEditText)ViewFinder.find(view, R.id.storeAddress);
                                        if(storeAddress != null) {
                                            missingId = R.id.storeAddressContainer;
                                            TextInputLayout storeAddressContainer = (TextInputLayout)ViewFinder.find(view, R.id.storeAddressContainer);
                                            if(storeAddressContainer != null) {
                                                // The root must be a ConstraintLayout, or this cast
                                                // throws ClassCastException.
                                                this.binding = new ModalBinding(((ConstraintLayout)view), continueButton, emailText, emailContainer, issueContainer, issueDropdown, messageText, messageContainer, storeAddress, storeAddressContainer, 4);
                                                return (ConstraintLayout)view;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. getResourceName turns the stored ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override  // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a ConfigSource context built from the parent inflater and this
        // fragment.
        return inflater.cloneInContext(new ConfigSource(inflater, this));
    }

    /**
     * Needs binding and feedbackCategory to be set. After the dropdown and the hints are set up,
     * binding.content, binding.title and binding.subtitle each get their own
     * SupportFormClickListener, with codes 0, 1 and 2. The button in binding.image is filled with
     * primaryColor and given code 3.
     */
    @Override  // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        // With options, an ArrayAdapter of one-line dropdown items fills binding.subtitle. With a
        // null or empty list, binding.text, the layout that later takes the issue-option hint, is
        // set to GONE (8).
        if(this.issueOptionList != null && !this.issueOptionList.isEmpty()) {
            ArrayAdapter adapter = new ArrayAdapter(this.getContext(), android.R.layout.simple_dropdown_item_1line, this.issueOptionList);
            ((AutoCompleteTextView)this.binding.subtitle).setAdapter(adapter);
        }
        else {
            ((TextInputLayout)this.binding.text).setVisibility(8);
        }
        // Each hint is applied only when its placeholder is non-null, so a null placeholder keeps
        // the hint from the layout file.
        if(this.feedbackCategory.getEmail_placeholder() != null) {
            ((TextInputLayout)this.binding.container).setHint(this.feedbackCategory.getEmail_placeholder());
        }
        if(this.feedbackCategory.getStore_address_placeholder() != null) {
            ((TextInputLayout)this.binding.footer).setHint(this.feedbackCategory.getStore_address_placeholder());
        }
        if(this.feedbackCategory.getIssue_option_placeholder() != null) {
            ((TextInputLayout)this.binding.text).setHint(this.feedbackCategory.getIssue_option_placeholder());
        }
        if(this.feedbackCategory.getIssue_body_placeholder() != null) {
            ((TextInputEditText)this.binding.title).setHint(this.feedbackCategory.getIssue_body_placeholder());
        }
        ((TextInputEditText)this.binding.content).setOnClickListener(new SupportFormClickListener(this, 0));
        ((TextInputEditText)this.binding.title).setOnClickListener(new SupportFormClickListener(this, 1));
        ((AutoCompleteTextView)this.binding.subtitle).setOnClickListener(new SupportFormClickListener(this, 2));
        ((GradientDrawable)((Button)this.binding.image).getBackground()).setColor(Color.parseColor(AppConfig2.primaryColor));
        ((Button)this.binding.image).setOnClickListener(new SupportFormClickListener(this, 3));
    }
}
