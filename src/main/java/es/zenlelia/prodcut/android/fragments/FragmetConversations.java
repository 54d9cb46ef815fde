/*
 * Lists the logged-in user's conversations vertically and opens ChatActivity for the one tapped.
 * initComponents keeps the activity as context and gives the bound RecyclerView a linear layout
 * manager. Each onResume and each REFRESH_BADGE_MESSAGE event calls loadConverationsList. Its
 * response callback either installs a new ConversationAdapter over the returned list or shows
 * emptyView.
 */
package es.zenlelia.prodcut.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.activities.ChatActivity;
import es.zenlelia.prodcut.android.adapters.ConversationAdapter;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.interfaces.ISelectorItem;
import es.zenlelia.prodcut.android.model.api.responses.ConversationInfoDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.NavigationUtils;
import es.zenlelia.prodcut.android.utils.Session;

import java.util.ArrayList;
import java.util.List;

public class FragmetConversations extends BaseFragment {
    @Bind(R.id.conversations)
    RecyclerView conversationList;
    @Bind(R.id.conversationEmpty)
    View emptyView;
    /**
     * Activity saved in initComponents; each ConversationAdapter built in the response callback
     * receives it.
     */
    Context context;
    ConversationAdapter conversationAdapter;
    List<ConversationInfoDto> conversationInfoDtos = new ArrayList<>();

    @Override
    public int getLayoutIdResource() {
        return R.layout.fragment_list_conversation;
    }

    @Override
    public void initComponents() {
        context = getActivity();
        conversationList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onReciev(EventFragmet event) {
        // Every event is logged, but only REFRESH_BADGE_MESSAGE reloads; other types fall through
        // the switch with no effect.
        Log.i("OKH", event.getType() + " CONVERSATIONS");
        switch (event.getType()) {
            case REFRESH_BADGE_MESSAGE:
                Log.i("OKH", "REFRESH FRAGMENT CONVERSATIONS");
                conversationInfoDtos.clear();
                loadConverationsList();
                break;

        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        conversationInfoDtos.clear();
        // Hiding emptyView before the request means it reappears only if this response is empty.
        // Because the load sits in onResume, the list is fetched again every time the fragment
        // resumes.
        emptyView.setVisibility(View.GONE);
        loadConverationsList();
    }

    private void loadConverationsList() {
        // Skipped entirely when not logged in, so the empty view stays hidden and any earlier
        // adapter stays attached. The single request asks for CONSTANTS.LIMIT conversations from
        // offset 0, so one page is expected to hold them all.
        if (Session.getInstance().getLogged())
            Api.getInstance().getPaginatedListConversation(CONSTANTS.LIMIT, 0, Session.getInstance().getUserDto().getId(), new OnResponse<List<ConversationInfoDto>>() {
                @Override
                public void onResponse(List<ConversationInfoDto> conversations) {
                    Log.i("OKH", new Gson().toJson(conversations));
                    // A null or empty response shows emptyView and leaves any earlier adapter
                    // attached. A non-empty one replaces the adapter outright with one built over
                    // exactly this response, so nothing is appended to older rows.
                    if (null != conversations && !conversations.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        conversationAdapter = new ConversationAdapter(conversations, context, new ISelectorItem<ConversationInfoDto>() {
                            @Override
                            public void onSelect(ConversationInfoDto conversationInfoDto) {
                                // The tapped ConversationInfoDto goes to ChatActivity as a
                                // Serializable extra under CONSTANTS.CONVERSATION_INFO.
                                Bundle extras = new Bundle();
                                extras.putSerializable(CONSTANTS.CONVERSATION_INFO, conversationInfoDto);
                                NavigationUtils.navigateToActivity(getActivity(), ChatActivity.class, false, extras);

                            }
                        });
                        conversationList.setAdapter(conversationAdapter);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                // A failed request or expired session changes nothing on screen: the current
                // adapter and emptyView stay as they were, with emptyView hidden if onResume
                // started this load.
                @Override
                public void onFailure(int code, String message) {

                }

                @Override
                public void onSessionExpired() {

                }
            });
    }


}
