/*
 * Runs a one-to-one chat screen, optionally tied to an order. onCreate reads the friend bundle and
 * wires the input bar, expression pager and hold-to-talk button. Worker threads then fetch the
 * friend's info and load the stored conversation, and the list adapter is created afterwards on
 * the main thread. Text, picture and voice messages are saved through ChatRecordDao, sent with
 * VICMessageUtil and handed to the handler with code 120, which adds them to msgItems, scrolls and
 * reports them to the server as JSON. Incoming messages arrive through the chat listener and are
 * redrawn with code 121. Text and picture sending wait until userInfo holds a user id, and
 * recording waits until the adapter exists.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.adapter.NewSingleChatAdpter;
import com.sylevo.cp365.caibodata.ResultData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.provider.ChatRecordDao;
import com.sylevo.cp365.provider.DaoFactory;
import com.sylevo.cp365.util.Expressions;
import com.sylevo.cp365.util.MediaChooserUtil;
import com.sylevo.cp365.util.VphoneUtil.AudioRecorderManager;
import com.sylevo.cp365.util.VphoneUtil.Conversation;
import com.sylevo.cp365.util.VphoneUtil.Conversation.MsgItem;
import com.sylevo.cp365.util.VphoneUtil.IOUtils;
import com.sylevo.cp365.util.VphoneUtil.MsgType;
import com.sylevo.cp365.util.VphoneUtil.OnMessageChangedListener;
import com.sylevo.cp365.util.VphoneUtil.ResponseListener;
import com.sylevo.cp365.util.VphoneUtil.ResponseResult;
import com.sylevo.cp365.util.VphoneUtil.UserInfoUtil;
import com.sylevo.cp365.util.VphoneUtil.UserInfoVO;
import com.sylevo.cp365.util.VphoneUtil.VICFileStorage;
import com.sylevo.cp365.util.VphoneUtil.VICFileStorage.FileSysParam;
import com.sylevo.cp365.util.VphoneUtil.VICMessageUtil;
import com.sylevo.cp365.util.VphoneUtil.VICSingleChatManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Listens to its own expression pager for page changes, to the two expression toggles through
 * onClick, and to the recorder and the chat manager through the two callback interfaces.
 */
public class NewSingleChatActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener,
		AudioRecorderManager.AudioRecorderStatusListener,OnMessageChangedListener{



	@Bind(R.id.btn_key_bord)
	ImageView btnKeyBord;
	@Bind(R.id.btn_quick_voice)
	ImageView btnQuickVoice;
	@Bind(R.id.btn_send_voice)
	TextView btnSendVoice;

	@Bind(R.id.chat_text)
	EditText chatText;
	@Bind(R.id.btn_select_expression)
	ImageView btnSelectExpression;

	@Bind(R.id.bt_select_keyboard)
	ImageView btSelectKeyboard;
	@Bind(R.id.btn_plus)
	ImageView btnPlus;
	@Bind(R.id.btn_close)
	ImageView btnClose;
	@Bind(R.id.select_picture)
	LinearLayout selectPicture;
	@Bind(R.id.takePhoto)
	LinearLayout takePhoto;
	@Bind(R.id.normal_mode_msg_type_container)
	LinearLayout normalModeMsgTypeContainer;
	@Bind(R.id.chat_list_recyclerview)
	RecyclerView chatListRecyclerview;
	@Bind(R.id.viewpager)
	ViewPager vpExpression;

	@Bind(R.id.expressionRelativeLayout)
	RelativeLayout rlExpression;

	@Bind(R.id.express_spot_layout)
	LinearLayout llExpressSpot;
	@Bind(R.id.singlechat_ll_closed)
	LinearLayout singlechat_ll_closed;
	@Bind(R.id.singlechat_input_ll)
	LinearLayout singlechat_input_ll;
	@Bind(R.id.btn_send_msg)
	TextView btnSendMsg;
	@Bind(R.id.iv_record_level)
	ImageView ivRecordLevel;
	@Bind(R.id.iv_record_tooshort)
	ImageView ivRecordTooshort;
	@Bind(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
	@Bind(R.id.swiperefreshlayout)
	 SwipeRefreshLayout refreshLayout;
	/**
	 * Null until the friend-info response arrives; the text and picture send paths return early
	 * while it is unset.
	 */
	UserInfoVO userInfo = null;
	/**
	 * The bundle built by createIntent, with the keys userId, userName, orderId, status and
	 * headUrl; onCreate reads it before anything else uses it.
	 */
	Bundle friendInfo=null;
	/**
	 * Empty for a plain chat. Otherwise it selects the order's messages when loading, is stored as
	 * each message's extra, and routes server calls to sendOrderChatMessage.
	 */
	String orderId="";
	/**
	 * -1 while no stored conversation is known. It is replaced by the id that saveMsgItem returns,
	 * or by the conversation id of the first incoming message.
	 */
	long conversationId=-1;

	LinearLayout.LayoutParams spotParams;
	View spotView;
	/**
	 * The file the camera app writes into; it is kept across recreation through
	 * onSaveInstanceState so that onActivityResult can still find it.
	 */
	File cameraTempFile;
	/**
	 * The two request codes must differ, because onActivityResult tells camera and gallery results
	 * apart only by them.
	 */
	static int selectImgRequestCode = 101;
	private final int cameraRequestCode = 100;
	/**
	 * Null until the stored conversation has loaded; the handler and the refresh code check for
	 * it, and the voice button ignores presses until it exists.
	 */
	NewSingleChatAdpter chatAdapter;

	Conversation conversation=new Conversation();
	/**
	 * The adapter is given this same list object, so every item added here is shown once
	 * notifyDataSetChanged runs.
	 */
	List<Conversation.MsgItem> msgItems = new ArrayList<Conversation.MsgItem>();

	ArrayList<GridView> expressionGridViews;
	private GridView expressionGridPage1;
	private PagerAdapter expressionPagerAdapter;
	private GridView expressionGridPage2;
	/**
	 * Index of the spot under the pager that is currently enabled; onPageSelected moves it.
	 */
	private int currentPage = 0;

	/**
	 * Created on the main thread together with the activity, so worker threads post here to touch
	 * views. Code 120 shows and reports a newly sent message, 121 redraws and scrolls after the
	 * list changed, and 130 hides the too-short hint.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 130:
					ivRecordTooshort.setVisibility(View.GONE);
					break;
				case 120:
					// Builds the record the server stores: status, sender, msgid, extra, target
					// and time, plus content, which holds a second JSON object serialized to a
					// string, and a type name.
					JsonObject jsonObject=new JsonObject();
					JsonObject jsonObjectContent=new JsonObject();
				MsgItem msgItemTemp=(MsgItem)msg.obj;
				msgItems.add(msgItemTemp);
				String uuidTemp = UUID.randomUUID().toString();
				// Strips the hyphens from the 36-character UUID. With groups of 8-4-4-4-12
				// characters, the pieces taken are [0,8), [9,13), [14,18), [19,23) and [24,end),
				// which together give 32 characters.
				String msgid=uuidTemp.substring(0, 8) + uuidTemp.substring(8 + 1, 8 + 5) + uuidTemp.substring(8 + 6, 8 + 10) + uuidTemp.substring(8 + 11, 8 + 15) + uuidTemp.substring(8 + 16);
				jsonObject.addProperty("status", "2");
				jsonObject.addProperty("sender",CaiboApp.getInstance().getCurrentAccount().userId);
				jsonObject.addProperty("msgid", msgid);
				jsonObject.addProperty("extra",  msgItemTemp.getExtra());
				jsonObject.addProperty("target",  friendInfo.getString("userId"));
				jsonObject.addProperty("time",  msgItemTemp.getDate());
				// Null before the history loads; the message is still added to msgItems and shows
				// once the adapter is created.
				if (chatAdapter != null) {
					chatAdapter.notifyDataSetChanged();
					chatListRecyclerview.getLayoutManager().smoothScrollToPosition(chatListRecyclerview, null, chatAdapter.getItemCount() - 1);
				}
				// After the field is cleared its length is 0, so the else branch runs: plus is
				// shown, and send and close are hidden.
				if(msgItemTemp.getType()==MsgType.TEXT){
					chatText.setText("");
					if (chatText.getText().toString().length() > 0) {
						btnPlus.setVisibility(View.GONE);
						btnSendMsg.setVisibility(View.VISIBLE);
						btnClose.setVisibility(View.GONE);
					} else {
						btnPlus.setVisibility(View.VISIBLE);
						btnSendMsg.setVisibility(View.GONE);
						btnClose.setVisibility(View.GONE);
					}
					jsonObjectContent.addProperty("text", msgItemTemp.getContent());
					jsonObject.addProperty("content", jsonObjectContent.toString());
					jsonObject.addProperty("type", "text");
					String json=jsonObject.toString();
					// An empty orderId sends a plain chat message with "0" as the first argument;
					// otherwise the order call is used with the role "doctor". The last argument
					// is "1" for text, "2" for voice and "3" for image.
					if(orderId.isEmpty()){
						subscribe(appClient.sendChatMessage("0",CaiboApp.getInstance().getCurrentAccount().userId, friendInfo.getString("userId"), json, "1"), new Action1<ResultData>() {
							@Override
							public void call(ResultData baseData) {
								if(baseData!=null){
									// Code "0000" counts as success and shows nothing; any other
									// code shows the server's message, and a null result is
									// ignored. Transport errors go to ErrorAction's showError, and
									// the same pattern repeats in each branch below.
									if (baseData.getCode().equals("0000")){
									}else {
										showToast(baseData.getMessage());
									}
								}
							}
						}, new ErrorAction(NewSingleChatActivity.this) {
							@Override
							public void call(Object throwable) {
								showError((Throwable) throwable);
							}

							@Override
							public void showError(Throwable e) {
								super.showError(e);
							}
						});
					}else{
                        subscribe(appClient.sendOrderChatMessage(orderId,CaiboApp.getInstance().getCurrentAccount().userId, friendInfo.getString("userId"),"doctor", json, "1"), new Action1<ResultData>() {
                            @Override
                            public void call(ResultData baseData) {
                                if(baseData!=null){
                                    if (baseData.getCode().equals("0000")){
                                    }else {
                                        showToast(baseData.getMessage());
                                    }
                                }
                            }
                        }, new ErrorAction(NewSingleChatActivity.this) {
                            @Override
                            public void call(Object throwable) {
                                showError((Throwable) throwable);
                            }

                            @Override
                            public void showError(Throwable e) {
                                super.showError(e);
                            }
                        });
					}
				}else if(msgItemTemp.getType()==MsgType.VOICE){
					// Voice content carries the uploaded URL and the duration taken from the
					// message item.
					jsonObjectContent.addProperty("url", msgItemTemp.getUrl());
					jsonObjectContent.addProperty("duration", msgItemTemp.getDuration());
					jsonObject.addProperty("content", jsonObjectContent.toString());
					jsonObject.addProperty("type", "voice");
					String json=jsonObject.toString();
					if(orderId.isEmpty()){
                        subscribe(appClient.sendChatMessage("0",CaiboApp.getInstance().getCurrentAccount().userId, friendInfo.getString("userId"), json, "2"), new Action1<ResultData>() {
                            @Override
                            public void call(ResultData baseData) {
                                if (baseData != null) {
                                    if (baseData.getCode().equals("0000")) {
                                    } else {
                                        showToast(baseData.getMessage());
                                    }
                                }
                            }
                        }, new ErrorAction(NewSingleChatActivity.this) {
                            @Override
                            public void call(Object throwable) {
                                showError((Throwable) throwable);
                            }

                            @Override
                            public void showError(Throwable e) {
                                super.showError(e);
                            }
                        });
                    }else {
                        subscribe(appClient.sendOrderChatMessage(orderId,CaiboApp.getInstance().getCurrentAccount().userId, friendInfo.getString("userId"),"doctor", json, "2"), new Action1<ResultData>() {
                            @Override
                            public void call(ResultData baseData) {
                                if (baseData != null) {
                                    if (baseData.getCode().equals("0000")) {
                                    } else {
                                        showToast(baseData.getMessage());
                                    }
                                }
                            }
                        }, new ErrorAction(NewSingleChatActivity.this) {
                            @Override
                            public void call(Object throwable) {
                                showError((Throwable) throwable);
                            }

                            @Override
                            public void showError(Throwable e) {
                                super.showError(e);
                            }
                        });
                    }
				}else if(msgItemTemp.getType()==MsgType.PICTURE){
					jsonObjectContent.addProperty("url", msgItemTemp.getUrl());
					// The size sent is the fixed string "{90,120}", whatever the picture's real
					// dimensions.
					jsonObjectContent.addProperty("size", "{90,120}");
					jsonObject.addProperty("content", jsonObjectContent.toString());
					jsonObject.addProperty("type", "image");
					String json=jsonObject.toString();
					if(orderId.isEmpty()){
                        subscribe(appClient.sendChatMessage("0",CaiboApp.getInstance().getCurrentAccount().userId, friendInfo.getString("userId"), json, "3"), new Action1<ResultData>() {
                            @Override
                            public void call(ResultData baseData) {
                                if (baseData != null) {
                                    if (baseData.getCode().equals("0000")) {
                                    } else {
                                        showToast(baseData.getMessage());
                                    }
                                }
                            }
                        }, new ErrorAction(NewSingleChatActivity.this) {
                            @Override
                            public void call(Object throwable) {
                                showError((Throwable) throwable);
                            }

                            @Override
                            public void showError(Throwable e) {
                                super.showError(e);
                            }
                        });
                    }else {
                        subscribe(appClient.sendOrderChatMessage(orderId,CaiboApp.getInstance().getCurrentAccount().userId, friendInfo.getString("userId"),"doctor", json, "3"), new Action1<ResultData>() {
                            @Override
                            public void call(ResultData baseData) {
                                if (baseData != null) {
                                    if (baseData.getCode().equals("0000")) {
                                    } else {
                                        showToast(baseData.getMessage());
                                    }
                                }
                            }
                        }, new ErrorAction(NewSingleChatActivity.this) {
                            @Override
                            public void call(Object throwable) {
                                showError((Throwable) throwable);
                            }

                            @Override
                            public void showError(Throwable e) {
                                super.showError(e);
                            }
                        });
                    }
				}
				break;
				// Used after msgItems was changed elsewhere; it only redraws and scrolls to the
				// last item, with no server call.
				case 121:
					if (chatAdapter != null) {
						chatAdapter.notifyDataSetChanged();
						chatListRecyclerview.getLayoutManager().smoothScrollToPosition(chatListRecyclerview, null, chatAdapter.getItemCount() - 1);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Opens the chat with a friend, for an order when orderId is not "" (the friendInfo bundle).
	 */
	public static Intent createIntent(Context context, String userId, String userName, String orderId, String status, String headUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
		bundle.putString("userName", userName);
		bundle.putString("orderId", orderId);
		bundle.putString("status", status);
		bundle.putString("headUrl", headUrl);
		// Everything goes into one bundle under the extra "friendInfo", which onCreate reads back
		// with getBundleExtra.
		return new Intent(context, NewSingleChatActivity.class).putExtra("friendInfo", bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlechat_activity);
		ButterKnife.bind(this);
		// Relies on the intent coming from createIntent; without the friendInfo extra, the reads
		// below fail.
		friendInfo=getIntent().getBundleExtra("friendInfo");
		orderId=friendInfo.getString("orderId");
		getSupportActionBar().setTitle( friendInfo.getString("userName"));
String status=friendInfo.getString("status");
		// For status "-1" or "4", the input bar is hidden and the closed layout is shown instead,
		// so nothing can be typed.
		if("-1".equals(status)||"4".equals(status)){
			singlechat_input_ll.setVisibility(View.GONE);
			singlechat_ll_closed.setVisibility(View.VISIBLE);
		}
		// Pull to refresh loads older history: it takes the date of a stored message and loads the
		// messages before it from the database on a worker thread.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				MsgItem msgItem =null;
				// The first item that is not a timeline marker gives the date to page back from;
				// when there is no such item, nothing is loaded.
				for(MsgItem msgItemTemp:msgItems){
					if(msgItemTemp.getType()!=MsgType.TIME_LINE){
						msgItem=msgItemTemp;
						break;
					}

				}
				if(msgItem!=null){

					final String date=msgItem.getDate();
					final ChatRecordDao dao = (ChatRecordDao) DaoFactory.getDao(CaiboApp.getAppContext(), DaoFactory.DaoType.CHAT_RECORD_DAO);
					// Copied into a final local so the worker uses the id that was current when
					// the pull began.
					final long conversationId=NewSingleChatActivity.this.conversationId;
					new Thread() {
						@Override
						public void run() {
							super.run();
							final List<Conversation.MsgItem> conversationTemp = dao.loadMessagesBefore(conversationId,date);
							// Prepending to msgItems happens on the main thread, where the adapter
							// reads it; the refresh spinner is stopped only here.
							handler.post(new Runnable() {
								@Override
								public void run() {
									msgItems.addAll(0,conversationTemp);
									if (chatAdapter != null) {
										chatAdapter.notifyDataSetChanged();
									}
									refreshLayout.setRefreshing(false);
								}
							});
						}
					}.start();
				}
			}
		});
		// Touching the list closes the expression panel, the plus menu and the keyboard; returning
		// false still lets the list scroll.
		chatListRecyclerview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				rlExpression.setVisibility(View.GONE);
				normalModeMsgTypeContainer.setVisibility(View.GONE);
				hideKeyboard();
				return false;
			}
		});


		btnSelectExpression.setOnClickListener(this);
		btSelectKeyboard.setOnClickListener(this);
		// Switches the bar back to text mode; the plus and send buttons then depend on whether the
		// field holds text.
		btnKeyBord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalModeMsgTypeContainer.setVisibility(View.GONE);
				rlExpression.setVisibility(View.GONE);
				btnSendVoice.setVisibility(View.GONE);
				chatText.setVisibility(View.VISIBLE);
				btnQuickVoice.setVisibility(View.VISIBLE);
				btnKeyBord.setVisibility(View.GONE);
				btnSelectExpression.setVisibility(View.VISIBLE);
				btSelectKeyboard.setVisibility(View.GONE);
				if (chatText.getText().toString().length() > 0) {
					btnPlus.setVisibility(View.GONE);
					btnSendMsg.setVisibility(View.VISIBLE);
					btnClose.setVisibility(View.GONE);
				} else {
					btnPlus.setVisibility(View.VISIBLE);
					btnSendMsg.setVisibility(View.GONE);
					btnClose.setVisibility(View.GONE);
				}
			}
		});
		// Voice mode: the hold-to-talk button replaces the text field, and the keyboard is hidden.
		btnQuickVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalModeMsgTypeContainer.setVisibility(View.GONE);
				rlExpression.setVisibility(View.GONE);
				btnSendVoice.setVisibility(View.VISIBLE);
				chatText.setVisibility(View.GONE);
				btnQuickVoice.setVisibility(View.GONE);
				btnKeyBord.setVisibility(View.VISIBLE);
				btnPlus.setVisibility(View.VISIBLE);
				btnSendMsg.setVisibility(View.GONE);
				btnClose.setVisibility(View.GONE);
				btnSelectExpression.setVisibility(View.GONE);
				btSelectKeyboard.setVisibility(View.GONE);
				hideKeyboard();
			}
		});
		// Uses the same text-mode layout as the keyboard button, so tapping the field also closes
		// both panels.
		chatText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalModeMsgTypeContainer.setVisibility(View.GONE);
				rlExpression.setVisibility(View.GONE);
				btnSendVoice.setVisibility(View.GONE);
				chatText.setVisibility(View.VISIBLE);
				btnQuickVoice.setVisibility(View.VISIBLE);
				btnKeyBord.setVisibility(View.GONE);
				btnSelectExpression.setVisibility(View.VISIBLE);
				btSelectKeyboard.setVisibility(View.GONE);
				if (chatText.getText().toString().length() > 0) {
					btnPlus.setVisibility(View.GONE);
					btnSendMsg.setVisibility(View.VISIBLE);
					btnClose.setVisibility(View.GONE);
				} else {
					btnPlus.setVisibility(View.VISIBLE);
					btnSendMsg.setVisibility(View.GONE);
					btnClose.setVisibility(View.GONE);
				}
			}
		});
		// Keeps exactly one of plus and send visible: send while the field has text, plus when it
		// is empty. Close is hidden either way.
		chatText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (chatText.getText().toString().length() > 0) {
					btnPlus.setVisibility(View.GONE);
					btnSendMsg.setVisibility(View.VISIBLE);
					btnClose.setVisibility(View.GONE);
				} else {
					btnPlus.setVisibility(View.VISIBLE);
					btnSendMsg.setVisibility(View.GONE);
					btnClose.setVisibility(View.GONE);
				}
			}
		});
		// Hold to talk: a press starts recording, and a release inside the button's screen bounds
		// stops and sends it. A release outside the button or a cancel discards the recording.
		btnSendVoice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int touchX = (int) motionEvent.getRawX();
				int touchY = (int) motionEvent.getRawY();
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Like sending text, recording waits until the friend's info and history
						// have loaded; the adapter exists only from then on.
						if (chatAdapter == null)
							break;
						audioRecorderManager.startRecorder();
						Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);//获得系统震动服务
						//震动100毫秒
						vibrator.vibrate(100);

						break;
					case MotionEvent.ACTION_MOVE:
						isTouchInSendVoice(touchX, touchY);
						break;
					case MotionEvent.ACTION_UP:
						if (isTouchInSendVoice(touchX, touchY)) {
							audioRecorderManager.stopRecorder();

						} else {
							audioRecorderManager.cancelRecorder();
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						audioRecorderManager.cancelRecorder();

						break;
				}

				// Returning true keeps this button receiving the move and up events of the same
				// gesture.
				return true;
			}
		});
		// Opens the plus menu with the picture and camera entries and shows close in place of
		// plus.
		btnPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalModeMsgTypeContainer.setVisibility(View.VISIBLE);
				rlExpression.setVisibility(View.GONE);
				btnSendVoice.setVisibility(View.GONE);
				chatText.setVisibility(View.VISIBLE);
				btnQuickVoice.setVisibility(View.VISIBLE);
				btnKeyBord.setVisibility(View.GONE);
				btnPlus.setVisibility(View.GONE);
				btnSendMsg.setVisibility(View.GONE);
				btnClose.setVisibility(View.VISIBLE);
				btnSelectExpression.setVisibility(View.VISIBLE);
				btSelectKeyboard.setVisibility(View.GONE);
				hideKeyboard();
			}
		});
		// Closes the plus menu and returns to the same text-mode layout.
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				normalModeMsgTypeContainer.setVisibility(View.GONE);
				rlExpression.setVisibility(View.GONE);
				btnSendVoice.setVisibility(View.GONE);
				chatText.setVisibility(View.VISIBLE);
				btnQuickVoice.setVisibility(View.VISIBLE);
				btnKeyBord.setVisibility(View.GONE);
				btnSelectExpression.setVisibility(View.VISIBLE);
				btSelectKeyboard.setVisibility(View.GONE);
				if (chatText.getText().toString().length() > 0) {
					btnPlus.setVisibility(View.GONE);
					btnSendMsg.setVisibility(View.VISIBLE);
					btnClose.setVisibility(View.GONE);
				} else {
					btnPlus.setVisibility(View.VISIBLE);
					btnSendMsg.setVisibility(View.GONE);
					btnClose.setVisibility(View.GONE);
				}
			}
		});
		btnSendMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent until the friend's info has loaded with a user id.
				if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
					return;
				}
				// Saving and sending run on a worker thread; the result reaches the UI through
				// code 120.
				new Thread() {
					@Override
					public void run() {
						super.run();
						ChatRecordDao dao = (ChatRecordDao) DaoFactory.getDao(CaiboApp.getAppContext(), DaoFactory.DaoType.CHAT_RECORD_DAO);
						Conversation.MsgItem msg = VICMessageUtil.createTextMessage(chatText.getText().toString().trim());
						// The friend's user id arrives Base64-encoded; the decoded string is the
						// recipient and is also the key used to find the conversation.
						msg.setRecipienttUId(new String(Base64.decode(userInfo.getUserid(), Base64.DEFAULT)));
						msg.setConversionId(conversationId);
						msg.setExtra(orderId);
						// saveMsgItem returns the stored item, and its conversation id is kept so
						// that later messages use the same conversation.
						msg = dao.saveMsgItem(msg);
						conversationId = msg.getConversionId();
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NewSingleChatActivity.this);
						// The sender name comes from the default preferences under
						// pref_username_key.
						String username = sharedPreferences.getString(getString(R.string.pref_username_key), "");
						msg.setUserId(username);
						VICMessageUtil.sendMessage(msg, userInfo);
						Message message = handler.obtainMessage();
						message.what = 120;
						message.obj = msg;
						message.sendToTarget();

					}
				}.start();
			}
		});

		// Camera capture writes straight into cameraTempFile, which is created first if missing;
		// when no camera app exists, an error toast is shown.
		takePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					cameraTempFile = IOUtils.getCameraTempFile();

					if (!cameraTempFile.exists()) {
						cameraTempFile.createNewFile();
					}
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraTempFile));
					startActivityForResult(cameraIntent, cameraRequestCode);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					Toast.makeText(NewSingleChatActivity.this, R.string.error, Toast.LENGTH_LONG).show();
				}
			}
		});

		selectPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewSingleChatActivity.this, SelectImgActivity.class);
				// The picker may return up to 20 images, and onActivityResult sends each one as
				// its own message.
				intent.putExtra(MediaChooserUtil.MAX_SELECT_COUNT_KEY, 20);
				intent.putExtra("isNeedOriginal", true);  // 默认使用原始图片
				startActivityForResult(intent, selectImgRequestCode);
			}
		});


		LayoutInflater layoutInflater = LayoutInflater.from(this);
		final Expressions expressions = new Expressions();
		expressionGridViews = new ArrayList<GridView>();
		expressionGridPage1 = (GridView) layoutInflater.inflate(R.layout.grid1, null);
		expressionGridPage2 = (GridView) layoutInflater.inflate(R.layout.grid2, null);
		expressionGridViews.add(expressionGridPage1);
		expressionGridViews.add(expressionGridPage2);


		// Each grid page holds 21 cells taken from its image array; cell 20 on either page acts as
		// delete.
		List<Map<String, Object>> data1 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 21; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", Expressions.expressionImages1[i]);
			data1.add(map);
		}
		SimpleAdapter simpleAdapter1 = new SimpleAdapter(this, data1, R.layout.singleexpression, new String[]{"image"}, new int[]{R.id.singleexpression_image});
		List<Map<String, Object>> data2 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 21; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", Expressions.expressionImages2[i]);
			data2.add(map);
		}
		SimpleAdapter simpleAdapter2 = new SimpleAdapter(this, data2, R.layout.singleexpression, new String[]{"image"}, new int[]{R.id.singleexpression_image});
		expressionGridPage1.setAdapter(simpleAdapter1);
		expressionGridPage2.setAdapter(simpleAdapter2);
		expressionGridPage1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				int cursor = chatText.getSelectionStart();
				if (i == 20) {
					int index = chatText.getSelectionStart();//获取光标所在位置
					// Deletes the one character before the cursor and moves the cursor back. With
					// the cursor at 5, the character at 4 is removed and the cursor goes to 4; at
					// 0, nothing changes.
					if (index <= chatText.getText().length() && index - 1 >= 0) {
						chatText.getText().delete(index - 1, index);
						chatText.setSelection(index - 1);
					}

				} else {
					SpannableString expressionsString = new SpannableString(expressions.expressionTexts1[i]);
					// The expression's text is appended at the end of the field, not at the
					// cursor, and is sent as plain text.
					chatText.append(expressionsString);
				}
			}
		});
		expressionGridPage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				int cursor = chatText.getSelectionStart();
				if (i == 20) {
					int index = chatText.getSelectionStart();//获取光标所在位置
					if (index <= chatText.getText().length() && index - 1 >= 0) {
						chatText.getText().delete(index - 1, index);
						chatText.setSelection(index - 1);
					}

				} else {
					Expressions expressions = new Expressions();
					SpannableString expressionsString = new SpannableString(expressions.expressionTexts2[i]);
					chatText.append(expressionsString);
				}
			}
		});

		// Each page is one fixed GridView instance, so isViewFromObject can compare by identity;
		// destroyItem skips positions past the list.
		expressionPagerAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(View container, int position, Object object) {
				if (position < expressionGridViews.size()) {
					((ViewPager)container).removeView(expressionGridViews.get(position));
				}

			}

			@Override
			public int getCount() {
				return expressionGridViews.size();
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager)container).addView(expressionGridViews.get(position));
				return expressionGridViews.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

		};
		vpExpression.setAdapter(expressionPagerAdapter);
		initExpressionSpots();
		vpExpression.setOnPageChangeListener(this);
		// Registered here and removed in onDestroy, so incoming messages reach this screen only
		// while it exists.
		VICSingleChatManager.addMessagedListener(this);
		// Fetches the friend's info off the main thread; if the response carries no user id, the
		// screen closes.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				UserInfoUtil.getFriendInfo("YOUR_APP_ID", friendInfo.getString("userId"), NewSingleChatActivity.this, new ResponseListener() {

					@Override
					public void onResponse(ResponseResult response) {
						userInfo = (UserInfoVO) response;
						if (userInfo.getUserid() == null)
							finish();
						else {
							// Clears the list before the stored messages are added, so it starts
							// from the database's content.
							msgItems.clear();
							try {
								new Thread() {
									@Override
									public void run() {
										super.run();
										ChatRecordDao dao = (ChatRecordDao) DaoFactory.getDao(CaiboApp.getAppContext(), DaoFactory.DaoType.CHAT_RECORD_DAO);

										// Looks up the conversation by the decoded user id; a
										// value of 0 or less means none is stored.
										conversationId = dao.findConversationIdByUid(new String(Base64.decode(userInfo.getUserid(), Base64.DEFAULT)));

										// An existing conversation is marked read, then loaded
										// whole for a plain chat, or limited to the order's
										// messages when orderId is set.
										if (conversationId > 0) {
											dao.markConversationRead(conversationId);
											if (orderId.isEmpty())
												conversation=dao.getConversation(conversationId);
											else
												conversation=dao.getConversationByOrderId(conversationId,orderId);
										} else {
											conversation = new Conversation();
											conversation.setMsgItems(null);
											conversationId = -1;
										}
										// A null item list is replaced by an empty one, so addAll
										// below always gets a list.
										ArrayList<MsgItem> msgItemsTemp = (ArrayList<MsgItem>) conversation.getMsgItems();
										if (msgItemsTemp == null) {
											msgItemsTemp = new ArrayList<MsgItem>();
										}
										msgItems.addAll(msgItemsTemp);
										// The adapter is created only now, on the main thread,
										// with the friend's headUrl; from this point the voice
										// button works and the handler redraws.
										handler.post(new Runnable() {
											@Override
											public void run() {
												chatAdapter = new NewSingleChatAdpter(NewSingleChatActivity.this, msgItems, friendInfo.getString("headUrl"));
												chatListRecyclerview.setLayoutManager(new LinearLayoutManager(chatListRecyclerview.getContext()));
												chatListRecyclerview.setAdapter(chatAdapter);
												chatAdapter.notifyDataSetChanged();
												// Scrolling is skipped for an empty list, where the
												// last index would be -1.
												if (chatAdapter.getItemCount() > 0) {
													chatListRecyclerview.getLayoutManager().smoothScrollToPosition(chatListRecyclerview, null, chatAdapter.getItemCount() - 1);
												}
											}
										});

									}
								}.start();
							} catch (Exception e) {

							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
					}
				});

			}
		}.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus returns to the text field every time the screen comes back.
		chatText.setFocusable(true);
		chatText.setFocusableInTouchMode(true);
		chatText.requestFocus();
		// Calls updateReadStatus with the friend's id and the current user's id; "0000" only logs,
		// and any other code shows the server's message.
		subscribe(appClient.updateReadStatus(friendInfo.getString("userId"), CaiboApp.getInstance().getCurrentAccount().userId), new Action1<ResultData>() {
			@Override
			public void call(ResultData baseData) {
				if(baseData!=null){
					if (baseData.getCode().equals("0000")){
						Log.e("updateReadStatus", "========================================baseData="+baseData.getCode());
					}else {
						showToast(baseData.getMessage());
					}
				}
			}
		}, new ErrorAction(NewSingleChatActivity.this) {
			@Override
			public void call(Object throwable) {
				showError((Throwable) throwable);
			}

			@Override
			public void showError(Throwable e) {
				super.showError(e);
			}
		});
	}

	@Override
	protected void onDestroy() {
		VICSingleChatManager.removeMessagedListener(this);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so that a recreated activity can still send the photo the camera wrote.
		if (cameraTempFile != null)
			outState.putString("temPath", cameraTempFile.getAbsolutePath());
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			String temPath = savedInstanceState.getString("temPath");
			// Restores the camera file only when a non-empty path was saved.
			if (temPath != null && !TextUtils.isEmpty(temPath))
				cameraTempFile = new File(temPath);
		}

	}

	/**
	 * Blocks on future.get until the upload finishes, so it must only run off the main thread;
	 * sendImageMessage calls it from a worker. Returns "" when the path is empty, the file list is
	 * empty or the call fails; a failed call or an empty URL goes to showFailedUpload.
	 */
	private String uploadResource(FileSysParam param, final MsgItem msgItem) {
		String resPath = param.getResLocalPath();
		String fileUrl = "";
		if (!TextUtils.isEmpty(resPath)) {
			File theFile = new File(resPath);
			long fileSize = theFile.length();
			String fileSysAddress = param.getFileSysAddress();
			// Posts a multipart form to the file-system address, with the file under the part name
			// "file0" and the param's values as further fields.
			Future<String> future = Ion.with(NewSingleChatActivity.this).load(fileSysAddress)
					.setMultipartFile("file0", theFile)
					.setMultipartParameters(param.getParams()).asString();

			try {
				String resultStr = future.get();
				// Expects a reply holding a fileList array; only the url of the first entry is
				// used.
				JSONObject jo = new JSONObject(resultStr);
				JSONArray ja = jo.getJSONArray("fileList");
				if (ja.length() > 0) {
					fileUrl = ja.getJSONObject(0).getString("url");
					if (TextUtils.isEmpty(fileUrl)) {
						showFailedUpload(msgItem, "发送图片失败");
					} else {
						// Once a URL is known, the message is sent and handed to code 120, which
						// shows it and reports it to the server.
						msgItem.setUrl(fileUrl);
						VICMessageUtil.sendMessage(msgItem, userInfo);
						Message message = handler.obtainMessage();
						message.what = 120;
						message.obj = msgItem;
						message.sendToTarget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				showFailedUpload(msgItem, "发送图片失败");
			}
		}
		return fileUrl;
	}

	/** A picture or clip whose upload failed is marked read with sent state 0, shown in the open list, and the user is told. */
	private void showFailedUpload(final MsgItem msgItem, final String text) {
		msgItem.setRead(true);
		msgItem.setSentState(0);
		// msgItems and the toast are touched on the main thread because callers run on worker
		// threads; code 121 then redraws the list.
		handler.post(new Runnable() { public void run() {
			msgItems.add(msgItem);
			handler.sendEmptyMessage(121);
			Toast.makeText(NewSingleChatActivity.this, text, Toast.LENGTH_SHORT).show(); } });
	}

	final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only while the input method is active, using the text field's window
		// token.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(chatText.getWindowToken(), 0);
		}
	}

	/**
	 * Maps the peak amplitude since the last call to one of seven icons in steps of 4000: 9000
	 * gives level 2 and icon_record_level3, and 24000 or more gives icon_record_level7. It reposts
	 * itself every 150 ms through levelUpdater until mediaRecorder is null.
	 */
	final void updateRecordLevel() {
		if (mediaRecorder != null) {
			long delta = mediaRecorder.getMaxAmplitude();
			int level = (int) (delta / 4000);
			switch (level) {
				case 0:
					ivRecordLevel.setImageResource(R.drawable.icon_record_level1);
					break;
				case 1:
					ivRecordLevel.setImageResource(R.drawable.icon_record_level2);
					break;
				case 2:
					ivRecordLevel.setImageResource(R.drawable.icon_record_level3);
					break;
				case 3:
					ivRecordLevel.setImageResource(R.drawable.icon_record_level4);
					break;
				case 4:
					ivRecordLevel.setImageResource(R.drawable.icon_record_level5);
					break;
				case 5:
					ivRecordLevel.setImageResource(R.drawable.icon_record_level6);
					break;
				case 6:
					ivRecordLevel.setImageResource(R.drawable.icon_record_level7);
					break;
				default:
					ivRecordLevel.setImageResource(R.drawable.icon_record_level7);
					break;
			}
			handler.postDelayed(levelUpdater, 150);
		}
	}

	private void hideRecordLevel() {
		// Hiding the icon is what lets onStartRecord show it again and restart the level loop.
		if (ivRecordLevel.getVisibility() == View.VISIBLE) {
			ivRecordLevel.setVisibility(View.GONE);
		}
	}

	/**
	 * Each picture is saved and uploaded on its own thread; several pictures picked at once run in
	 * parallel, each one updating conversationId.
	 */
	private void sendImageMessage(final String path) {
		// Like sending text, this waits until the friend's info has loaded and holds a user id.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				super.run();
				// createImageMessage may return null, and then nothing is saved or uploaded.
				MsgItem msg = VICMessageUtil.createImageMessage(path, true);
				if (msg != null) {
					msg.setRecipienttUId(new String(Base64.decode(userInfo.getUserid(), Base64.DEFAULT)));
					msg.setConversionId(conversationId);
					msg.setExtra(orderId);
					// The item is saved before the upload, so it stays stored even when the upload
					// fails.
					MsgItem msgResult = ((ChatRecordDao) DaoFactory.getDao(CaiboApp.getAppContext(),
							DaoFactory.DaoType.CHAT_RECORD_DAO)).saveMsgItem(msg);
					conversationId = msgResult.getConversionId();
					FileSysParam fsp = new FileSysParam();
					fsp.putParamValue("type", "chat");
					// These values go into the upload form; uploadResource reads the file from the
					// param's local path.
					fsp.putParamValue("localpaths", path);
					uploadResource(fsp, msg);
				}
			}
		}.start();
	}

	/**
	 * Adds to llExpressSpot one 10×10-pixel spot with a 5-pixel left margin per grid page, all
	 * disabled, then enables the first to mark page 0; with two pages there are two spots.
	 */
	private void initExpressionSpots() {
		for (int i = 0; i < expressionGridViews.size(); i++) {
			spotView = new View(this);
			spotParams = new LinearLayout.LayoutParams(10, 10);
			spotParams.leftMargin = 5;
			spotView.setLayoutParams(spotParams);
			spotView.setBackgroundResource(R.drawable.point_background);
			spotView.setEnabled(false);
			llExpressSpot.addView(spotView);
		}
		if (llExpressSpot.getChildAt(0) != null) {
			llExpressSpot.getChildAt(0).setEnabled(true);
		}
	}

	/**
	 * True when the raw screen point lies inside the button, edges included: for a button at x 100
	 * with width 200, x from 100 to 300 is accepted.
	 */
	public final boolean isTouchInSendVoice(int x, int y) {
		boolean ret = false;
		int[] location = new int[2];
		btnSendVoice.getLocationOnScreen(location);
		int upBtnX = location[0];
		int upBtnY = location[1];
		if (!(x > upBtnX + btnSendVoice.getWidth()) && x >= upBtnX && y <= btnSendVoice.getHeight() + upBtnY && y >= upBtnY) {
			return true;
		}
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or picker returns here without sending anything.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == cameraRequestCode) {//拍照上传
			if (cameraTempFile != null) {
				sendImageMessage(cameraTempFile.getAbsolutePath());
			}
		} else if (requestCode == selectImgRequestCode) {//从相册选取
			if (data != null) {

				Bundle bundle = data.getExtras();
				// The picker returns its paths under "img_list", and each path is sent in order as
				// a separate message.
				ArrayList<String> list = bundle.getStringArrayList("img_list");
				for (int i = 0; i < list.size(); i++) {
					sendImageMessage(list.get(i));

				}

			}

		}
	}

	@Override
	public void onClick(View v) {
		// Handles only the two expression toggles registered in onCreate; the other views have
		// their own listeners.
		switch (v.getId()) {
			case R.id.btn_select_expression:
				// Opens the panel only when it is closed, swapping the expression button for the
				// keyboard button.
				if (rlExpression.getVisibility() == View.GONE) {
					hideKeyboard();
					rlExpression.setVisibility(View.VISIBLE);
					normalModeMsgTypeContainer.setVisibility(View.GONE);
					btnSelectExpression.setVisibility(View.GONE);
					btSelectKeyboard.setVisibility(View.VISIBLE);

				}
				break;
			case R.id.bt_select_keyboard:
				// Closes the panel and brings up the soft keyboard for the text field.
				rlExpression.setVisibility(View.GONE);
				btnSelectExpression.setVisibility(View.VISIBLE);
				btnSelectExpression.setVisibility(View.VISIBLE);
				btSelectKeyboard.setVisibility(View.GONE);
				normalModeMsgTypeContainer.setVisibility(View.GONE);
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(chatText,0);
				break;
			default:
				break;
		}


	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Disables the old page's spot and enables the new one; nothing happens when no spot
		// exists at currentPage.
		if (llExpressSpot.getChildAt(currentPage) != null) {
			llExpressSpot.getChildAt(currentPage).setEnabled(false);
			llExpressSpot.getChildAt(position).setEnabled(true);
			currentPage = position;
		}
	}

	@Override
	public void onNewIncomingMessage(Conversation.MsgItem msg) {
		// Only this friend's messages belong here; the conversation they were stored under is
		// this chat's while it has none. The list is updated first, and code 121 then redraws and
		// scrolls on the main thread.
		if (userInfo == null || !new String(Base64.decode(userInfo.getUserid(), Base64.DEFAULT)).equals(msg.getUserId())) return;
		if (conversationId < 0) conversationId = msg.getConversionId();
		msgItems.add(msg);
		Message message = handler.obtainMessage();
		message.what = 121;
		message.sendToTarget();
	}

	@Override
	public void onMessageReadStatusChanged(List<String> msgIds, boolean isRead) {

	}

	@Override
	public void onMessageReceipt(String msgId, boolean isReceipt) {

	}

	/**
	 * Stops any voice playback in the list first; chatAdapter is set at this point, because the
	 * touch handler starts recording only once it exists.
	 */
	@Override
	public void onStartRecord() {
		chatAdapter.stopVoice();
		if (mediaRecorder == null)
			mediaRecorder = audioRecorderManager.getmMediaRecorder();
		// Starts the level loop only while the icon is hidden, so a second start does not run two
		// loops of updateRecordLevel.
		if (ivRecordLevel.getVisibility() == View.GONE) {
			ivRecordTooshort.setVisibility(View.GONE);
			ivRecordLevel.setImageResource(R.drawable.icon_record_level1);
			ivRecordLevel.setVisibility(View.VISIBLE);
			updateRecordLevel();
		}
	}

	@Override
	public void onRecording(long time) {
	}

	@Override
	public void onStopRecorder(final String path, final long duration) {
		// Clearing mediaRecorder ends the level loop the next time it runs.
		mediaRecorder = null;
		hideRecordLevel();
		// A duration under 1 is not sent; the too-short hint shows, and code 130 hides it after
		// 1000 ms.
		if (duration < 1) {
			// 提示时长太短
			ivRecordTooshort.setVisibility(View.VISIBLE);
			Message message = Message.obtain();
			message.what = 130;
			handler.sendMessageDelayed(message,
					1000
			);

		} else {
			new Thread() {

				@Override
				public void run() {
					super.run();
					// createAudioMessage may return null, and then nothing is saved or uploaded.
					final MsgItem msg = VICMessageUtil.createAudioMessage(path, duration);
					if (msg != null) {
						msg.setRecipienttUId(new String(Base64.decode(userInfo.getUserid(), Base64.DEFAULT)));
						msg.setConversionId(conversationId);
						msg.setExtra(orderId);
						MsgItem msgResult = ((ChatRecordDao) DaoFactory.getDao(CaiboApp.getAppContext(),
								DaoFactory.DaoType.CHAT_RECORD_DAO)).saveMsgItem(msg);
						conversationId = msgResult.getConversionId();
						FileSysParam fsp = new FileSysParam();
						fsp.putParamValue("type", "chat");
						fsp.putParamValue("localpaths", path);
						// On upload success the URL is set, the message is sent and it is posted
						// for display. A send failure marks it read with sent state 0; an upload
						// failure goes to showFailedUpload.
						VICFileStorage.upLoadResouse(NewSingleChatActivity.this.getApplicationContext(), fsp, new VICFileStorage.UploadStatusListener() {
							@Override
							public void onCompleted(String url) {
								msg.setUrl(url);
								boolean sendOk = VICMessageUtil.sendMessage(msg, userInfo);
								Message message = handler.obtainMessage();
								message.what = 120;
								message.obj = msg;
								message.sendToTarget();
								if (sendOk) {
								} else {
									msg.setRead(true);
									msg.setSentState(0);
								}
							}

							@Override
							public void onFailed(Exception error) {
								showFailedUpload(msg, "发送语音失败");
							}
						});
					}
				}
			}.start();
		}
	}

	/**
	 * A timed-out recording is only cleaned up here; nothing is sent from this callback.
	 */
	@Override
	public void onRecorderTimeOut(String path, long duration) {
		mediaRecorder = null;
		hideRecordLevel();
	}

	/**
	 * Cancelling clears the recorder reference and hides the level icon without sending.
	 */
	@Override
	public void onCancelRecorder() {
		mediaRecorder = null;
		hideRecordLevel();
	}

	/**
	 * Initialized in field order, before mediaRecorder, which reads this manager's recorder; the
	 * manager is given this activity.
	 */
	AudioRecorderManager audioRecorderManager = new AudioRecorderManager(this);
	private MediaRecorder mediaRecorder = audioRecorderManager.getmMediaRecorder();


	/**
	 * Posted by updateRecordLevel every 150 ms so it runs again on the main thread.
	 */
	Runnable levelUpdater = new Runnable() {
		@Override
		public void run() {
			updateRecordLevel();
		}
	};


}
