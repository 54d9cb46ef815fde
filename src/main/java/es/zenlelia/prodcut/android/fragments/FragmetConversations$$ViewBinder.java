/*
 * Connects a FragmetConversations instance to its inflated views: bind stores R.id.conversations
 * as the RecyclerView conversationList and R.id.conversationEmpty as emptyView, and unbind sets
 * both fields back to null.
 */
package es.zenlelia.prodcut.android.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class FragmetConversations$$ViewBinder<T extends FragmetConversations> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field if the id is absent, so the layout
    // must contain both views.
    view = finder.findRequiredView(source, R.id.conversations, "field 'conversationList'");
    target.conversationList = finder.<RecyclerView>castView(view, R.id.conversations, "field 'conversationList'");
    view = finder.findRequiredView(source, R.id.conversationEmpty, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.conversationList = null;
    target.emptyView = null;
  }
}
