/*
 * Shows the signed-in user's patient conversations in a swipe-to-delete list and keeps that list
 * current. On resume it reads the current account, installs the swipe menu, the delete handler and
 * the row-click handler, registers for chat messages and fetches the list; with no account it
 * opens the login screen and finishes the host activity instead. Fetch results replace the shared
 * patientList, which the adapter and both click handlers index by position, so the list and the
 * adapter must change together. Incoming messages post to a Handler that refetches, and the
 * message listener is removed again on pause.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.BaseData;
import com.sylevo.cp365.caibodata.ChatRongYunData;
import com.sylevo.cp365.caibodata.PatientListData;
import com.sylevo.cp365.customview.CircleImageView;
import com.sylevo.cp365.customview.swipemenulistview.SwipeMenu;
import com.sylevo.cp365.customview.swipemenulistview.SwipeMenuCreator;
import com.sylevo.cp365.customview.swipemenulistview.SwipeMenuItem;
import com.sylevo.cp365.customview.swipemenulistview.SwipeMenuListView;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.ClubExpressionUtil;
import com.sylevo.cp365.util.GlideUtil;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.VphoneUtil.Conversation;
import com.sylevo.cp365.util.VphoneUtil.OnMessageChangedListener;
import com.sylevo.cp365.util.VphoneUtil.VICSingleChatManager;

import java.util.ArrayList;
import java.util.List;

import io.rong.app.DemoContext;
import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class PatientFragment extends BaseFragment implements OnMessageChangedListener {
    View rootView;
    /**
     * Empty until onResume finds an account; every request sends it, so loadPatients is only
     * useful after onResume has set it.
     */
    String userId = "";
    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView.
     */
    @Bind(R.id.patient_lv_chats)
    SwipeMenuListView chatListView;


    /**
     * Created in onCreateView; the network callbacks check it for null before notifying.
     */
    ConversationSummaryAdapter adapter;
    private boolean isLoading = false;


    /**
     * Fallback width in pixels until onCreateView reads the real display width; getView stretches
     * each row's root to this value.
     */
    private int screenWidth = 1080;
    /**
     * The single row store: the adapter reads it, the menu and item listeners index it by list
     * position, and loadPatients clears and refills it.
     */
    List<PatientListData.PatientData> patientList = new ArrayList<>();
    /**
     * Requests this user's list with the arguments "10" and "0" through subscribeAsync. A
     * successful response replaces the rows, a failed one shows its message when there is one, and
     * a transport error goes to ErrorAction; both callbacks dismiss the progress dialog.
     */
    final void loadPatients() {
        subscribeAsync(appClient.getPatientList(userId, "10", "0"), new Action1<PatientListData>() {
            @Override
            public void call(final PatientListData patientListData) {
                dismissProgressDialog();
                if (patientListData != null) {
                    if (patientListData.isSuccess()) {
                        try {
                            // Clearing first makes each fetch a replacement, not an append; a
                            // second fetch returning 3 entries leaves exactly 3 rows.
                            patientList.clear();
                            PatientListData.PatientData patientData = null;
                            // The loop condition rechecks data for null on each pass, so a
                            // response without data leaves an empty list, and null entries are
                            // skipped.
                            for (int i = 0; patientListData.data != null && i < patientListData.data.size(); i++) {
                                patientData = patientListData.data.get(i);
                                if (patientData != null) {
                                    patientList.add(patientData);
                                }
                            }
                            // The ListView only re-reads getCount and rows after this
                            // notification.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            isLoading = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLoading = false;
                        }
                    } else {
                        isLoading = false;
                        // A toast is shown only when the server message is non-empty.
                        if (!TextUtils.isEmpty(patientListData.getMessage())) {
                            showToast(patientListData.getMessage());
                        }
                    }
                } else {
                    isLoading = false;
                }
            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void showError(Throwable throwable) {
                super.showError(throwable);
                dismissProgressDialog();

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container supplies layout params for the root.
        rootView = inflater.inflate(R.layout.fragment_patient, null);
        ButterKnife.bind(this, rootView);
        // The adapter is created and attached here, before onResume triggers the first fetch.
        chatListView.setAdapter(adapter = new ConversationSummaryAdapter());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Stored in pixels, for example 1440 on a display 1440 pixels wide.
        screenWidth = dm.widthPixels;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything below depends on userId, so it only runs for a signed-in account.
        if (CaiboApp.getInstance().getCurrentAccount() != null) {
            userId = CaiboApp.getInstance().getCurrentAccount().userId;
            // Runs on every resume, replacing the previously installed creator and listeners.
            chatListView.setMenuCreator(new SwipeMenuCreator() {
                @Override
                public final void create(SwipeMenu menu) {
                    // A single delete item; its width is 70dp converted with the display density,
                    // so a density of 3.0 gives 210 pixels.
                    SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                    openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    openItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getActivity().getResources().getDisplayMetrics()));
                    openItem.setTitle("删除");
                    openItem.setDefaultTitleSize();
                    openItem.setTitleColor(getActivity().getResources().getColor(R.color.text_all_white));
                    menu.addMenuItem(openItem);
                }
            });
            chatListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public final void onMenuItemClick(final int targetIndex) {
                    // The swiped position selects the patient whose FROMUSER id is sent; the same
                    // captured index is removed locally only after the server reports success.
                    subscribeAsync(appClient.deletePatient(userId,patientList.get(targetIndex).getFROMUSER()),
                            new Action1<BaseData>() {
                                @Override
                                public void call(final BaseData baseData) {
                                    dismissProgressDialog();
                                    if (baseData != null) {
                                        if (baseData.isSuccess()) {
                                            // Removing by index and notifying drops the row
                                            // without a refetch.
                                            patientList.remove(targetIndex);
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            // A failed response keeps the row and shows the server
                                            // message when it is non-empty.
                                            isLoading = false;
                                            if (!TextUtils.isEmpty(baseData.getMessage())) {
                                                showToast(baseData.getMessage());
                                            }
                                        }
                                    } else {
                                        isLoading = false;
                                    }
                                }
                            }, new ErrorAction(getActivity()) {
                                @Override
                                public void showError(Throwable throwable) {
                                    super.showError(throwable);
                                    dismissProgressDialog();
                                }
                            });

                }
            });
            chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position indexes patientList directly, matching the adapter's
                    // getItem.
                    PatientListData.PatientData patientData = patientList.get(position);
                    // The receiver's id, avatar and name, with an empty order id, are saved
                    // through CaiboSetting before either chat path runs.
                    ChatRongYunData chatRongYunData = new ChatRongYunData();
                    chatRongYunData.setReciverUserId(patientData.getFROMUSER());
                    chatRongYunData.setReciverUserHeadPic(patientData.getUSER_HEADPIC_URL());
                    chatRongYunData.setOrderId("");
                    chatRongYunData.setReciverUserName(patientData.getREAL_NAME());
                    CaiboSetting.saveChatRongYunData(getActivity(), chatRongYunData);

                    // The chat opens directly only when the IM instances and client are present.
                    // Otherwise the host activity, which must be a BaseActivity, reconnects with
                    // the receiver's id.
                    if (RongIM.getInstance() != null && DemoContext.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().startPrivateChat(getActivity(), patientData.getFROMUSER(), chatRongYunData.getReciverUserName());
                    } else {
                        ((BaseActivity) getActivity()).reconnect("key_from_inquiry_provider", patientData.getFROMUSER());
                    }
                }
            });
            // Paired with the removal in onPause, so new messages only trigger reloads while the
            // fragment is resumed.
            VICSingleChatManager.addMessagedListener(this);
            // Called last, after userId and the handlers are in place.
            loadPatients();
        } else {
            // userId is cleared, then the login screen is opened and the host activity finished.
            userId = "";
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops message callbacks, so onNewIncomingMessage no longer reaches handlerNew.
        VICSingleChatManager.removeMessagedListener(this);
    }

    @Override
    public void onNewIncomingMessage(Conversation.MsgItem msgItem) {
        // A new message reloads the list (on the handler's thread).
        handlerNew.obtainMessage().sendToTarget();
    }

    @Override
    public void onMessageReceipt(String s, boolean flag) {

    }

    @Override
    public void onMessageReadStatusChanged(List<String> list, boolean flag) {

    }
    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
     * the fragment, and loadPatients runs there.
     */
    private Handler handlerNew = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadPatients();
        }
    };


    /**
     * Holds one row's views, looked up once per inflated view and kept in the view's tag.
     */
    class ConversationHolder {
        @Bind(R.id.ll_root)
        LinearLayout ll_root;
        @Bind(R.id.head_icon)
        CircleImageView headIcon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.message_type)
        TextView messageType;
        @Bind(R.id.msg_unread_count)
        TextView msgUnreadCount;

        ConversationHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads patientList directly; unreadCount and itemType are scratch values overwritten for each
     * row in getView.
     */
    class ConversationSummaryAdapter extends BaseAdapter {
        private int unreadCount;
        private int itemType;
        private ConversationHolder cachedHolder = null;

        @Override
        public int getCount() {
            return patientList.size();
        }

        @Override
        public Object getItem(int position) {
            return patientList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes when rows are removed.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConversationHolder holder;
            // A fresh view is inflated and tagged with its holder; a recycled view reuses the
            // holder from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_patient_message, null);
                holder = new ConversationHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ConversationHolder) convertView.getTag();
            }
            // The cast requires ll_root's parent to be a LinearLayout; the width is reset to
            // screenWidth on every bind.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_root.getLayoutParams();
            layoutParams.width = screenWidth;
            holder.ll_root.setLayoutParams(layoutParams);
            if (patientList.get(position) != null) {
                holder.name.setText(patientList.get(position).getREAL_NAME());
                holder.time.setText(patientList.get(position).getMSGCREATETIME_STR());
                unreadCount = patientList.get(position).getUNREADCOUNTER();
                itemType = patientList.get(position).getTYPE();
                // The badge is hidden at zero unread and otherwise shows the count, for example
                // "3".
                if (unreadCount == 0) {
                    holder.msgUnreadCount.setVisibility(View.GONE);
                } else {
                    holder.msgUnreadCount.setVisibility(View.VISIBLE);
                    holder.msgUnreadCount.setText(unreadCount + "");
                }
                // a recycled row may still have the message line hidden
                holder.messageType.setVisibility(View.VISIBLE);
                // With more than one unread message the line shows the count sentence whatever the
                // type, for example 5 unread gives the sentence with 5; with 0 or 1 the type
                // decides: 0 hides the line, 1 shows text, 2 voice, 3 an image.
                if (unreadCount > 1) {
                    holder.messageType.setText("发来" + unreadCount + "条信息");
                } else {
                    switch (itemType) {
                        case 0:
                            holder.messageType.setVisibility(View.GONE);
                            break;
                        case 1:
                            String content = "";
                            try {
                                // CONTENT is JSON whose "content" field is itself a JSON string
                                // holding "text"; for example {"content":"{\"text\":\"hi\"}"}
                                // yields hi. A missing key or a parse failure gives an empty
                                // string.
                                JSONObject jsonObject = new JSONObject(patientList.get(position).getCONTENT());
                                if (jsonObject.has("content")) {
                                    content = jsonObject.getString("content");
                                    JSONObject jsonObjectContent = new JSONObject(content);
                                    if (jsonObjectContent.has("text")) {
                                        content = jsonObjectContent.getString("text");
                                        // formatText is applied to the extracted text before the
                                        // expression lookup below.
                                        content = ClubExpressionUtil.getInstance().formatText(content);
                                    } else {
                                        content = "";
                                    }
                                } else {
                                    content = "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                content = "";
                            }
                            // The pattern matches f000 to f099 and f100 to f107 within the text.
                            holder.messageType.setText(ClubExpressionUtil.getInstance().getExpressionString(CaiboApp.getAppContext(), content, "f0[0-9]{2}|f10[0-7]"));
                            break;
                        case 2:
                            holder.messageType.setText("发来一段语音");
                            break;
                        case 3:
                            holder.messageType.setText("发来[图片]");
                            break;

                    }
                }
                patientList.get(position).getTYPE();
                // The avatar is loaded through GlideUtil only for a non-empty URL.
                if (!StringUtil.isEmpty(patientList.get(position).getUSER_HEADPIC_URL()))
                    GlideUtil.loadImage(getActivity(), patientList.get(position).getUSER_HEADPIC_URL(), holder.headIcon, -1);
            }

            return convertView;
        }
    }
}
