/*
 * Binds the chat log fragment layout: a CoordinatorLayout holding a container, a RecyclerView and
 * three included sub-layouts. For each included layout, bind finds its root view by ID and wraps
 * it in that layout's own binding class, so those fields expose nested bindings rather than raw
 * views. Lookups run in a fixed order, and the first missing ID ends binding with a
 * NullPointerException that names it.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ZopimChatLogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout chatLogContainer;

  /**
   * A nested binding built from the view with ID chat_log_no_agents_view, not the view itself.
   */
  @NonNull
  public final NoAgentsViewBinding chatLogNoAgentsView;

  /**
   * Nested binding for the view with ID constraint_aks_cr_header_container.
   */
  @NonNull
  public final LayoutAskCrChatHeaderBinding constraintAksCrHeaderContainer;

  /**
   * Nested binding for the view with ID input_container.
   */
  @NonNull
  public final ChatInputViewBinding inputContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private ZopimChatLogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout chatLogContainer, @NonNull NoAgentsViewBinding chatLogNoAgentsView,
      @NonNull LayoutAskCrChatHeaderBinding constraintAksCrHeaderContainer,
      @NonNull ChatInputViewBinding inputContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chatLogContainer = chatLogContainer;
    this.chatLogNoAgentsView = chatLogNoAgentsView;
    this.constraintAksCrHeaderContainer = constraintAksCrHeaderContainer;
    this.inputContainer = inputContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZopimChatLogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZopimChatLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false keeps the parent's layout params while
    // leaving attachment to the flag.
    View root = inflater.inflate(R.layout.zopim_chat_log_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZopimChatLogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break carries the ID of the view that was not found out
    // of the block.
    missingId: {
      id = R.id.chat_log_container;
      RelativeLayout chatLogContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatLogContainer == null) {
        break missingId;
      }

      id = R.id.chat_log_no_agents_view;
      // Fetched as a plain View because only its presence is checked here. Typed access comes from
      // the nested binding built next.
      View chatLogNoAgentsView = ViewBindings.findChildViewById(rootView, id);
      if (chatLogNoAgentsView == null) {
        break missingId;
      }
      // Wrapping happens right after each lookup, so any exception thrown by a nested bind
      // propagates as is, before later IDs such as recycler_view are checked.
      NoAgentsViewBinding binding_chatLogNoAgentsView = NoAgentsViewBinding.bind(chatLogNoAgentsView);

      id = R.id.constraint_aks_cr_header_container;
      View constraintAksCrHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintAksCrHeaderContainer == null) {
        break missingId;
      }
      LayoutAskCrChatHeaderBinding binding_constraintAksCrHeaderContainer = LayoutAskCrChatHeaderBinding.bind(constraintAksCrHeaderContainer);

      id = R.id.input_container;
      View inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }
      ChatInputViewBinding binding_inputContainer = ChatInputViewBinding.bind(inputContainer);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new ZopimChatLogFragmentBinding((CoordinatorLayout) rootView, chatLogContainer,
          binding_chatLogNoAgentsView, binding_constraintAksCrHeaderContainer,
          binding_inputContainer, recyclerView);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
