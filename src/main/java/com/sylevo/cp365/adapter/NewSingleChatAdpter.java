/*
 * Feeds a RecyclerView with a one-to-one chat. Messages whose sender equals the stored username
 * get an outgoing row, and all others get an incoming row. getItemViewType and onCreateViewHolder
 * pick the layout. onBindViewHolder then shows the child views that fit the message type (text
 * with expression codes, voice, picture, sticker or reward) and fills them. Pictures arrive as
 * Base64 in the message content; a five-thread pool decodes and resizes them, and the handler
 * places a result only if the holder's picture tag still equals that message's URL. Voice clips
 * share the mediaPlayer field, and the adapter remembers the icon that is animating so that a new
 * clip or stopVoice can restore it.
 */
package com.sylevo.cp365.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.ui.activity.ImagePreviewActivity;
import com.sylevo.cp365.util.ClubExpressionUtil;
import com.sylevo.cp365.util.Expressions;
import com.sylevo.cp365.util.GlideUtil;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.VphoneUtil.Conversation;
import com.sylevo.cp365.util.VphoneUtil.LinxunUtil;
import com.sylevo.cp365.util.VphoneUtil.MsgType;
import com.sylevo.cp365.util.VphoneUtil.RoundedDrawable;
import com.sylevo.cp365.util.VphoneUtil.TimeRender;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * View type 1 means an outgoing row and 2 an incoming one; getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on this.
 */
public class NewSingleChatAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so
     * messages the caller adds appear once the adapter is notified.
     */
    private List<Conversation.MsgItem> messages = new ArrayList<>();
    Activity activity = null;
    /**
     * The logged-in user's name, compared with each message's user id to tell the user's own
     * messages from received ones; it is "" when the preference is unset.
     */
    String username = "";
    private String friendHeadImg = null;
    private String myHeadImg = null;
    /**
     * User id of the message whose voice icon was last animated, kept so that setVoiceIcon can
     * restore the right green or gray image.
     */
    String playingUserId = "";

    public NewSingleChatAdpter(Activity activity, List<Conversation.MsgItem> messages, String friendHeadImg) {
        this.activity = activity;
        this.messages = messages;
        username = PreferenceManager.getDefaultSharedPreferences(activity).getString(activity.getString(R.string.pref_username_key), "");
        this.friendHeadImg = friendHeadImg;
        // The user's own avatar comes from the app's user info, and the friend's avatar from the
        // caller; binding skips the avatar load when either is empty.
        myHeadImg = CaiboApp.getInstance().getUserInfo().overallHeadImg;
    }

    /**
     * Brings decoded pictures back from the executor threads. what 1 carries a ViewHolderIn under
     * "holderIn" and what 2 a ViewHolderOut under "holderOut"; msg.obj is the RoundedDrawable in
     * both, "url" the URL of the message it was decoded for. A holder rebound to another message
     * meanwhile has that message's URL as its picture's tag, and the late picture is dropped.
     * Built without an explicit Looper, so it uses the Looper of the thread that creates the
     * adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    RoundedDrawable drawable = (RoundedDrawable) msg.obj;
                    ViewHolderIn holderIn = (ViewHolderIn) msg.getData().getSerializable("holderIn");
                    if (TextUtils.equals(msg.getData().getString("url"), (String) holderIn.mInPicture.getTag()))
                        holderIn.mInPicture.setImageDrawable(drawable);
                    break;
                case 2:
                    RoundedDrawable outDrawable = (RoundedDrawable) msg.obj;
                    ViewHolderOut holderOut = (ViewHolderOut) msg.getData().getSerializable("holderOut");
                    if (TextUtils.equals(msg.getData().getString("url"), (String) holderOut.new_chat_out_iv_picture.getTag()))
                        holderOut.new_chat_out_iv_picture.setImageDrawable(outDrawable);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Turns a millisecond epoch string into text in the given pattern, in the device's default
     * time zone and locale. It returns "" for a null or empty timestamp or an empty pattern. A
     * timestamp that is not numeric makes Long.parseLong throw NumberFormatException, which
     * nothing here catches. With "MM月dd日 HH:mm" the result is a two-digit month, day, hour and
     * minute around the Chinese month and day markers.
     */
    private static String formatTimestamp(String timestamp, String sdfPattern) {

        if (timestamp == null || "".equals(timestamp) || "".equals(sdfPattern)) {

            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(sdfPattern);

        Date date = new Date(Long.parseLong(timestamp));

        return dateFormat.format(date);
    }

    //解码Base64图片，并按聊天内容的尺寸限制缩放和裁剪
    private Bitmap decodeChatBitmap(String img) {
        // Runs on executor threads. If the bytes are not an image, decodeByteArray returns null,
        // and so does this.
        byte[] buffer = null;
        Bitmap bitmap = null;
        // Invalid Base64 makes decode throw IllegalArgumentException. The exception leaves the
        // worker's Runnable before any message is posted, so that picture never reaches the
        // handler.
        buffer = Base64.decode(img, Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        if (bitmap == null) {
            return null;
        }

        // The four limits are read as pixel sizes from dimension resources on every call.
        int minWidth = activity.getResources().getDimensionPixelSize(R.dimen.chat_content_min_width);
        int minHeigth = activity.getResources().getDimensionPixelSize(R.dimen.chat_content_min_height);
        int maxHeigth = activity.getResources().getDimensionPixelSize(R.dimen.chat_content_max_height);
        int maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.chat_content_max_width);
        int width = bitmap.getWidth();
        int heigth = bitmap.getHeight();

        //尺寸不在范围内时才处理
        if (width <= minWidth || width >= maxWidth || heigth <= minHeigth || heigth >= maxHeigth) {
            int height = 0;
            int temp;

            // Width step: a picture that is too narrow is scaled up to minWidth and one that is
            // too wide is scaled down to maxWidth, keeping the aspect ratio. For example, with
            // minWidth 100 a 50x40 picture gets temp 100 and height (100/50)*40 = 80. A width
            // inside the bounds keeps temp equal to width.
            if (width < minWidth) {
                temp = minWidth;
                height = (int) (((float) minWidth / (float) width) * heigth);
            } else if (width > maxWidth) {
                temp = maxWidth;
                height = (int) (((float) maxWidth / (float) width) * heigth);
            } else {
                temp = width;
            }

            Bitmap bitmapTemp = null;

            // width differs from temp only in the two scaling branches, so height has been
            // computed whenever createScaledBitmap uses it; the source is recycled once the scaled
            // copy exists.
            if (width != temp) {
                //缩放到指定的宽度
                bitmapTemp = Bitmap.createScaledBitmap(bitmap, temp, height, false);
                bitmap.recycle();
            } else {
                bitmapTemp = bitmap;
            }

            // Height step: a picture still lower than minHeigth is scaled up to that height, and
            // its width grows in proportion. Continuing the example with minHeigth 120 gives temp
            // = (100/80)*120 = 150, so the picture becomes 150x120.
            if (bitmapTemp.getHeight() < minHeigth) {

                temp = (int) (((float) bitmapTemp.getWidth() / (float) bitmapTemp.getHeight()) * minHeigth);
                //不足最小高度的，缩放到最小高度
                Bitmap heightScaled = Bitmap.createScaledBitmap(bitmapTemp, temp, minHeigth, false);
                bitmapTemp.recycle();

                // A width pushed past maxWidth by that growth is cropped to its leftmost columns
                // rather than scaled back, so the height stays at minHeigth. With maxWidth 140,
                // the 150x120 picture keeps 140 columns.
                if (heightScaled.getWidth() > maxWidth) {
                    bitmapTemp = Bitmap.createBitmap(heightScaled, 0, 0, maxWidth, heightScaled.getHeight());
                    heightScaled.recycle();
                } else {
                    bitmapTemp = heightScaled;
                }
            }

            // A picture taller than maxHeigth keeps only its top rows; its width does not change
            // here.
            if (bitmapTemp.getHeight() > maxHeigth) {
                bitmap = Bitmap.createBitmap(bitmapTemp, 0, 0, bitmapTemp.getWidth(), maxHeigth);
                bitmapTemp.recycle();
            } else {
                bitmap = bitmapTemp;
            }

        }
        // Each time a new bitmap is derived, its source is recycled, so only the returned bitmap
        // remains usable. It is null only when decodeByteArray could not read the bytes.
        return bitmap;
    }

    /**
     * Restores the idle voice icon: green for the user's own messages and gray for the friend's,
     * the same ownership test that playVoice uses to choose the animation.
     */
    private void setVoiceIcon(ImageView icon, String userId) {
        if (username.equals(userId)) {
            icon.setImageResource(R.drawable.lx_icon_voice_green);
        } else {
            icon.setImageResource(R.drawable.lx_icon_voice_gray);
        }
    }

    /**
     * One player serves all rows. It is null before the first clip and after a clip completes or
     * stopVoice runs, and playVoice then builds a new one.
     */
    MediaPlayer mediaPlayer;
    /**
     * Icon of the clip last started; playVoice and stopVoice reset it with playingUserId when the
     * clip stops.
     */
    ImageView playingView;

    /**
     * The user's own clips play from their local file path and received clips from their URL, each
     * with its own frame animation. A clip that is still playing is stopped and its icon is reset
     * before the player gets the new source. prepareAsync returns at once; onPrepared later puts
     * the animation on the icon and starts the sound and the animation together.
     */
    private void playVoice(final ImageView imageView, final Conversation.MsgItem item) {
        Uri uri;
        final AnimationDrawable animation;
        if (username.equals(item.userId)) {
            uri = Uri.parse(item.getResLocalPath());
            animation = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.chat_broadcast_me);
        } else {
            uri = Uri.parse(item.getUrl());
            animation = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.chat_broadcast_friend);
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (isMediaPlaying()) {
            mediaPlayer.stop();
            if (playingView != null)
                setVoiceIcon(playingView, playingUserId);
        }
        try {
            playingView = imageView;
            playingUserId = item.userId;

            // reset puts the player back into its idle state, so setDataSource is accepted whether
            // the player is new or has been used before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(activity, uri);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    imageView.setImageDrawable(animation);
                    animation.start();
                    mediaPlayer.start();
                }
            });

            //异步准备播放，准备好后在onPrepared中开始
            mediaPlayer.prepareAsync();

            // Releasing and nulling the player here means the next playVoice call creates a new
            // one, and the finished row gets its idle icon back.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;

                    setVoiceIcon(imageView, item.userId);
                }
            });

            // Returning false tells MediaPlayer that the error was not handled, so it goes on to
            // call the completion listener, which releases the player and resets the icon.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires mediaPlayer to be non-null; both callers check this first. A player in an illegal
     * state is replaced with a new one and counted as not playing.
     */
    final boolean isMediaPlaying() {
        boolean isPlaying = false;
        try {
            isPlaying = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        }
        return isPlaying;
    }

    /**
     * Does nothing unless a clip is actually playing; otherwise it stops and releases the player
     * and gives the last animated icon its idle image.
     */
    public final void stopVoice() {
        if (mediaPlayer != null && isMediaPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            setVoiceIcon(playingView, playingUserId);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Ids are positions, so a message keeps its id only while its index in the list stays the
     * same.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Decides between outgoing and incoming with the same sender test as getItemViewType, so the
     * casts below match the holder created for this position. Each branch first sets which child
     * views are visible for the message type, because recycled holders keep the visibility left by
     * the message they showed before. It then fills the time and the avatar, and then the content
     * for the type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MsgType msgType = messages.get(position).getType();

        int viewType = -1;
        if (messages.get(position).getUserId().equals(username))
            viewType = 1;
        else
            viewType = 2;

        if (viewType == 1) {
            final ViewHolderOut holderOut = (ViewHolderOut) holder;

            final Conversation.MsgItem msgItem = messages.get(position);

            // Hidden on every bind and shown again only for PICTURE, so a recycled holder never
            // shows a stale picture area.
            holderOut.imageContainer.setVisibility(View.GONE);
            //设置要显示的布局
            switch (msgType) {
                case TEXT:
                    holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
                    holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
                    holderOut.new_chat_out_tv_msg.setVisibility(View.VISIBLE);
                    holderOut.new_chat_out_iv_picture.setVisibility(View.GONE);

                    break;
                case VOICE:
                    holderOut.new_chat_out_record_ll.setVisibility(View.VISIBLE);
                    holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
                    break;
                case PICTURE:
                    holderOut.new_chat_out_record_ll.setVisibility(View.GONE);
                    holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.VISIBLE);
                    holderOut.new_chat_out_tv_msg.setVisibility(View.GONE);
                    holderOut.new_chat_out_ll_location_video_msg.setVisibility(View.GONE);
                    holderOut.imageContainer.setVisibility(View.VISIBLE);
                    holderOut.new_chat_out_iv_picture.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            final ViewHolderOut outViews = (ViewHolderOut) holder;
            final Conversation.MsgItem item = messages.get(position);
            final String body = item.getContent();
            int state = item.getSentState();
            // Text and time are cleared first, so a reused holder never keeps the previous
            // message's values.
            outViews.new_chat_out_tv_msg.setText("");
            outViews.chat_time_tv.setText("");

            //聊天时间
            String time = formatTimestamp(item.getDate(), "MM月dd日 HH:mm");
            outViews.chat_time_tv.setText(time);
            // An empty avatar path skips the load, and the view keeps whatever image it already
            // holds.
            if (!StringUtil.isEmpty(myHeadImg))
                GlideUtil.loadImage(activity, myHeadImg, outViews.new_chat_out_iv_icon, -1);

            switch (msgType) {
                case TEXT:
                    String convertedText = ClubExpressionUtil.getInstance().convertExpressionText(body);

                    Log.i("mytag", "replaceString = " + convertedText);

                    // Spans are built for the expression codes that the pattern matches, which are
                    // f000 to f099 and f100 to f107.
                    CharSequence expressionText = ClubExpressionUtil.getInstance().toExpressionSpannable(activity, convertedText, "f0[0-9]{2}|f10[0-7]");
                    outViews.new_chat_out_tv_msg.setText(expressionText);
                    break;
                case VOICE:
                    // Long.valueOf throws NumberFormatException when the duration is not a whole
                    // number, which ends the bind.
                    final long voiceTime = Long.valueOf(item.getDuration());
                    outViews.new_chat_out_record_time_tv_time.setText(TimeRender.getTime(voiceTime));

                    // Bubble width grows with duration in steps of the screen width: a quarter
                    // below 11, a third below 21, a half below 31 and three quarters otherwise. On
                    // a screen 1080 pixels wide, a duration of 15 gives 1080/3 = 360 pixels.
                    int width = LinxunUtil.getScreenResolutionWidth(activity);
                    if (voiceTime < 11)
                        outViews.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width * 1 / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
                    else if (voiceTime < 21)
                        outViews.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    else if (voiceTime < 31)
                        outViews.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                    else
                        outViews.new_chat_out_record_ll.setLayoutParams(new LinearLayout.LayoutParams(width * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT));

                    outViews.new_chat_out_record_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The static green image is shown first; playVoice replaces it with
                            // the animation once the clip has been prepared.
                            outViews.mSoundRecordAnimation.setImageResource(R.drawable.lx_icon_voice_green);
                            playVoice(outViews.mSoundRecordAnimation, item);
                        }
                    });
                    // The long click is consumed and does nothing, so it does not also count as a
                    // click.
                    outViews.new_chat_out_record_ll.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            return true;
                        }
                    });
                    break;
                case PICTURE:
                    // The tag is set before the decode is queued, and it is what handleMessage
                    // compares against when the picture arrives; it is set even when the message
                    // has no content.
                    outViews.new_chat_out_iv_picture.setTag(item.getUrl());

                    if (!TextUtils.isEmpty(item.getContent())) {
                        // Decoding runs on the pool; the holder and the URL go to the handler
                        // under what 2, and the handler's thread applies the drawable to the view.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {

                                RoundedDrawable drawable = RoundedDrawable.fromBitmap(decodeChatBitmap(item.getContent()));
                                Message msg = Message.obtain();
                                msg.what = 2;
                                msg.obj = drawable;

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("holderOut", outViews);
                                bundle.putString("url", item.getUrl());
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        });
                        // The preview gets the picture's local file, passed as a file URI string.
                        outViews.new_chat_out_iv_picture.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Uri imageUri = Uri.fromFile(new File(item.getResLocalPath()));

                                Intent intent = new Intent(activity, ImagePreviewActivity.class);
                                intent.putExtra(ImagePreviewActivity.EXTRA_IMAGE_URI, imageUri.toString());
                                activity.startActivity(intent);
                            }
                        });
                    }
                    break;
                case STICKER:

                    final String expressionName = item.getContent();
                    // Stickers are looked up by the name held in the message content.
                    outViews.new_chat_out_iv_expression.setImageResource(Expressions.getDrawableId(expressionName));
                    break;
            }
        } else if (viewType == 2) {
            // Received messages follow the same steps as the outgoing branch, with REWARD as an
            // extra type that only this row can show.
            final ViewHolderIn holderIn = (ViewHolderIn) holder;

            final Conversation.MsgItem msgItem = messages.get(position);

            holderIn.imageContainer.setVisibility(View.GONE);

            //设置要显示的布局
            switch (msgType) {
                case TEXT:
                    holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
                    holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.VISIBLE);
                    holderIn.new_chat_in_tv_msg.setVisibility(View.VISIBLE);
                    holderIn.reward_container.setVisibility(View.GONE);
                    break;
                case VOICE:
                    holderIn.new_chat_in_ll_recoard.setVisibility(View.VISIBLE);
                    holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
                    holderIn.reward_container.setVisibility(View.GONE);
                    break;
                case PICTURE:
                    holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
                    holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
                    holderIn.new_chat_in_tv_msg.setVisibility(View.GONE);
                    holderIn.imageContainer.setVisibility(View.VISIBLE);
                    holderIn.reward_container.setVisibility(View.GONE);
                    break;
                // A reward message hides every other content view and shows only the reward
                // container.
                case REWARD:
                    holderIn.reward_container.setVisibility(View.VISIBLE);
                    holderIn.new_chat_in_tv_msg.setVisibility(View.GONE);
                    holderIn.new_chat_in_ll_recoard.setVisibility(View.GONE);
                    holderIn.imageContainer.setVisibility(View.GONE);
                    holderIn.new_chat_in_ll_location_video_msg.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            final ViewHolderIn inViews = (ViewHolderIn) holder;
            final Conversation.MsgItem item = messages.get(position);
            inViews.new_chat_in_iv_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            // Cleared for the same reason as in the outgoing row before the new values are set.
            inViews.new_chat_in_tv_msg.setText("");
            inViews.chat_time_tv.setText("");

            final String body = item.getContent();

            //聊天时间
            String time = formatTimestamp(item.getDate(), "MM月dd日 HH:mm");
            inViews.chat_time_tv.setText(time);


            // The friend's avatar is loaded only when a path was given to the constructor.
            if (!StringUtil.isEmpty(friendHeadImg))
                GlideUtil.loadImage(activity, friendHeadImg, inViews.new_chat_in_iv_icon, -1);

            switch (msgType) {
                case TEXT:
                    String convertedText = ClubExpressionUtil.getInstance().convertExpressionText(body);
                    CharSequence expressionText = ClubExpressionUtil.getInstance().toExpressionSpannable(activity, convertedText, "f0[0-9]{2}|f10[0-7]");
                    inViews.new_chat_in_tv_msg.setText(expressionText);
                    break;
                case VOICE:
                    // Durations are stepped as in the outgoing row, except that values of 31 and
                    // above take three fifths of the screen width; on a 1080-pixel screen that is
                    // 648 pixels.
                    final long voiceTime = Long.valueOf(item.getDuration());
                    inViews.new_chat_in_record_time_tv.setText(TimeRender.getTime(voiceTime));
                    int width = LinxunUtil.getScreenResolutionWidth(activity);
                    if (voiceTime < 11)
                        inViews.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width * 1 / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
                    else if (voiceTime < 21)
                        inViews.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    else if (voiceTime < 31)
                        inViews.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
                    else
                        inViews.new_chat_in_ll_recoard.setLayoutParams(new LinearLayout.LayoutParams(width * 3 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

                    inViews.new_chat_in_ll_recoard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVoice(inViews.mSoundRecordAnimation, item);
                        }
                    });

                    inViews.new_chat_in_ll_recoard.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            return true;
                        }
                    });
                    break;
                case PICTURE:
                    // Errors while tagging or queuing the decode are printed, and the click
                    // handlers below are still attached.
                    try {
                        inViews.mInPicture.setTag(item.getUrl());

                        final String content = item.getContent();

                        if (!TextUtils.isEmpty(content)) {

                            executor.execute(new Runnable() {
                                @Override
                                public void run() {

                                    RoundedDrawable drawable = RoundedDrawable.fromBitmap(decodeChatBitmap(content));
                                    Message msg = Message.obtain();
                                    // what 1 sends the result to mInPicture through the incoming
                                    // case of the handler.
                                    msg.what = 1;
                                    msg.obj = drawable;

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("holderIn", inViews);
                                    bundle.putString("url", item.getUrl());
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike the outgoing row, the preview receives the message URL itself rather
                    // than a local file.
                    inViews.mInPicture.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ImagePreviewActivity.class);
                            Log.i("mytag", "item.getUrl() = " + item.toString());
                            intent.putExtra(ImagePreviewActivity.EXTRA_IMAGE_URI, item.getUrl());
                            activity.startActivity(intent);
                        }
                    });
                    // Long clicks on the picture and on the text container are consumed and do
                    // nothing.
                    inViews.mInPicture.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            return true;
                        }
                    });
                    inViews.new_chat_in_ll_location_video_msg.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            return true;
                        }
                    });

                    break;
                case REWARD:
                    // Shows the value from item.getMoney() inside a fixed Chinese phrase,
                    // concatenated as returned without any number formatting.
                    inViews.new_chat_in_tv_reward.setText("打赏 " + item.getMoney() + "元 给我");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Five threads shared by all picture decodes. Although it is declared here, it is created with
     * the other field initializers when the adapter is constructed.
     */
    ExecutorService executor = Executors.newFixedThreadPool(5);


    /**
     * Type 1 inflates the outgoing layout; any other value inflates the incoming one. attachToRoot
     * is false, so RecyclerView adds the view to the list itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsinglechatactivity_chat_out, parent, false);
            holder = new ViewHolderOut(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsinglechatactivity_chat_in, parent, false);
            holder = new ViewHolderIn(view);
        }

        return holder;
    }

    /**
     * Returns 1 for the user's own messages and 2 for all others; a message with a null user id
     * throws NullPointerException here.
     */
    @Override
    public int getItemViewType(int position) {
        String sender = messages.get(position).getUserId();
        return sender.equals(username) ? 1 : 2;
    }

    /**
     * The generated binder for this class fills the fields through ButterKnife. The class is
     * Serializable so that a decode task can put it into a Bundle for the handler.
     */
    static class ViewHolderOut extends RecyclerView.ViewHolder implements Serializable {
        @Bind(R.id.new_chat_out_iv_icon)
        ImageView new_chat_out_iv_icon;
        @Bind(R.id.new_chat_out_tv_msg)
        TextView new_chat_out_tv_msg;
        @Bind(R.id.chat_time_tv)
        TextView chat_time_tv;
        @Bind(R.id.new_chat_out_tv_container)
        LinearLayout new_chat_out_ll_location_video_msg;
        @Bind(R.id.new_chat_out_iv_picture)
        ImageView new_chat_out_iv_picture;
        @Bind(R.id.image_container)
        LinearLayout imageContainer;
        @Bind(R.id.new_chat_out_record_time_tv_time)
        TextView new_chat_out_record_time_tv_time;
        @Bind(R.id.chat_broadcast_me)
        ImageView mSoundRecordAnimation;
        @Bind(R.id.new_chat_out_record_ll)
        LinearLayout new_chat_out_record_ll;
        @Bind(R.id.new_chat_out_content)
        LinearLayout newChatOutContent;
        @Bind(R.id.new_chat_out_iv_expression)
        ImageView new_chat_out_iv_expression;

        /**
         * Binding in the constructor sets every field before the adapter first binds the holder; a
         * layout that lacks one of the ids fails here.
         */
        ViewHolderOut(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled the same way by its own generated binder, and also Serializable so that the incoming
     * picture decode can pass it through a Bundle.
     */
    static class ViewHolderIn extends RecyclerView.ViewHolder implements Serializable {
        @Bind(R.id.new_chat_in_iv_icon)
        ImageView new_chat_in_iv_icon;
        @Bind(R.id.chat_broadcast_friend)
        ImageView mSoundRecordAnimation;
        @Bind(R.id.new_chat_in_record_time_tv)
        TextView new_chat_in_record_time_tv;
        @Bind(R.id.chat_time_tv)
        TextView chat_time_tv;
        @Bind(R.id.new_chat_in_ll_recoard)
        LinearLayout new_chat_in_ll_recoard;
        @Bind(R.id.new_chat_in_iv_picture)
        ImageView mInPicture;
        @Bind(R.id.image_container)
        LinearLayout imageContainer;
        @Bind(R.id.new_chat_in_tv_msg)
        TextView new_chat_in_tv_msg;
        @Bind(R.id.new_chat_in_tv_container)
        LinearLayout new_chat_in_ll_location_video_msg;
        @Bind(R.id.new_chat_in_tv_reward)
        TextView new_chat_in_tv_reward;
        @Bind(R.id.reward_container)
        LinearLayout reward_container;

        /**
         * All eleven fields are bound here, once, when the row is inflated; later binds only
         * change their contents and visibility.
         */
        ViewHolderIn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
