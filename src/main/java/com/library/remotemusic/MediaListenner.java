/*
 * Lets an app observe and control whichever media player is active, running as a notification
 * listener so the system lets it see media sessions. onCreate builds the callback objects. On API
 * 21 and later it gets a MediaSessionManager; below that it builds a RemoteController.
 * startListening, called later, registers for session changes, or registers the RemoteController,
 * and picks a controller to follow. Playback and metadata events are turned by dispatchMetadata
 * and the callbacks into ControllerListener calls. The skip and play methods send media key
 * presses to the current target, or report onSessionLost when there is none.
 */
package com.library.remotemusic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MediaListenner extends NotificationListenerService {
    /**
     * Returned by onBind only for intents carrying bindAction, so a same-process client gets this
     * service instance directly.
     */
    public IBinder binder = new LocalBinder();
    /**
     * Intents with any other action fall through to NotificationListenerService's own binding.
     */
    public static String bindAction = "com.library.remotemusic.BIND_RC_CONTROL_SERVICE";
    /**
     * The session currently followed on API 21 and later. Whenever it is replaced,
     * controllerCallback is first unregistered from the old one and then registered on the new
     * one.
     */
    public MediaController mediaController;
    public MediaSessionManager.OnActiveSessionsChangedListener sessionsChangedListener;
    public MediaController.Callback controllerCallback;
    public RemoteController.OnClientUpdateListener clientUpdateListener;
    public MediaSessionManager sessionManager;
    public RemoteController remoteController;
    public ControllerListener listener;
    /**
     * Last metadata read from the controller or delivered by onMetadataChanged. dispatchMetadata
     * reads its fields from here rather than from its argument.
     */
    public MediaMetadata metadata;
    /**
     * Set in onCreate. unregisterRemoteController, enablePlaybackPositionSync and the pre-21
     * branch of startListening dereference it, so they need onCreate to have run.
     */
    public Context context;

    /**
     * Individual notifications are ignored; the service reacts only to media sessions.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    //初始化获取mediaController
    public final void initSessionListener() {
        // Builds a new listener object on each call but does not register it; startListening
        // passes it to addOnActiveSessionsChangedListener. Below API 21 it returns and leaves the
        // field unchanged.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        sessionsChangedListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
            @Override
            public void onActiveSessionsChanged(List<MediaController> controllers) {
                // Detach from the old controller first, otherwise the replaced session would keep
                // firing callbacks into this service.
                if (mediaController != null) {
                    mediaController.unregisterCallback(controllerCallback);
                }
                // An empty list yields null. The field then stays null, and the media key methods
                // report onSessionLost until a session appears.
                mediaController = pickActiveController(controllers);
                if (mediaController == null) {
                    return;
                }
                //注册回调
                mediaController.registerCallback(controllerCallback);
                //获取播放数据
                metadata = mediaController.getMetadata();
            }
        };
    }

    /**
     * 下一首
     */
    public void skipNext() {
        // A full press is sent as an ACTION_DOWN followed by an ACTION_UP. The target is the
        // session controller on API 21 and later, or the RemoteController below that. With no
        // target, onSessionLost is reported instead. An IllegalArgumentException is printed and
        // swallowed.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                if (mediaController != null) {
                    mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                    mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
                } else {
                    if (listener != null) {
                        listener.onSessionLost();
                    }
                }
            } else {
                if (remoteController != null) {
                    remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                    remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
                } else {
                    if (listener != null) {
                        listener.onSessionLost();
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 播放暂停
     */
    public void playPause() {
        // Same dispatch pattern as skipNext, using the play/pause toggle key, so the player
        // decides whether to start or stop.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                if (mediaController != null) {
                    mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                    mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                } else {
                    if (listener != null) {
                        listener.onSessionLost();
                    }
                }
            } else {
                if (remoteController != null) {
                    remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                    remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                } else {
                    if (listener != null) {
                        listener.onSessionLost();
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上一首
     */
    public void skipPrevious() {
        // Same dispatch pattern as skipNext, using the previous-track key.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                if (mediaController != null) {
                    mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                    mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                } else {
                    if (listener != null) {
                        listener.onSessionLost();
                    }
                }
            } else {
                if (remoteController != null) {
                    remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                    remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                } else {
                    if (listener != null) {
                        listener.onSessionLost();
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    public void unregisterRemoteController() {
        // Called from onDestroy on every API level. It relies on context from onCreate and passes
        // whatever remoteController holds.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        am.unregisterRemoteController(remoteController);
    }

    /**
     * Gives bound clients in the same process the service object, so they can call setListener and
     * startListening on it.
     */
    public class LocalBinder extends Binder {
        public MediaListenner getService() {
            return MediaListenner.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TextUtils.equals accepts a null action; an intent without an action goes to
        // super.onBind.
        if (TextUtils.equals(intent.getAction(), bindAction)) {
            return binder;
        } else {
            return super.onBind(intent);
        }
    }

    @Override
    public void onCreate() {
        context = getApplicationContext();
        // Must come before the RemoteController constructor below, because that constructor
        // receives clientUpdateListener, which would otherwise still be null.
        initCallbacks();

        // On API 21 and later remoteController is never built and stays null.
        if (Build.VERSION.SDK_INT >= 21) {
            sessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        } else {
            //构建remoteController
            remoteController = new RemoteController(context, clientUpdateListener);
        }
    }

    @Override
    public void onDestroy() {
        // Detach the callback before dropping the reference, then remove the session listener, so
        // no callback reaches a destroyed service.
        if (mediaController != null && Build.VERSION.SDK_INT >= 21) {
            mediaController.unregisterCallback(controllerCallback);
        }
        mediaController = null;
        if (Build.VERSION.SDK_INT >= 21) {
            if (sessionManager != null && sessionsChangedListener != null) {
                sessionManager.removeOnActiveSessionsChangedListener(sessionsChangedListener);
            }
        }
        unregisterRemoteController();
        super.onDestroy();
    }

    public final void initCallbacks() {
        // Only one of controllerCallback or clientUpdateListener is created, chosen by API level;
        // the other stays null.
        if (Build.VERSION.SDK_INT >= 21) {
            controllerCallback = new MediaController.Callback() {
                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                }

                @Override
                public void onPlaybackStateChanged(PlaybackState state) {
                    super.onPlaybackStateChanged(state);
                    // Playing state is reported directly only while no metadata is held. Otherwise
                    // dispatchMetadata reports it from the controller's current state, not from
                    // the state passed here.
                    if (metadata == null && state != null && listener != null) {
                        listener.onPlayingChanged(state.getState() == PlaybackState.STATE_PLAYING);
                    }
                    //此处在方法内部获取更新数据
                    dispatchMetadata(metadata, null);
                }

                @Override
                public void onMetadataChanged(MediaMetadata metadata) {
                    super.onMetadataChanged(metadata);
                    //播放歌曲切换时更新
                    MediaListenner.this.metadata = metadata;
                    dispatchMetadata(MediaListenner.this.metadata, null);
                }

                @Override
                public void onQueueChanged(List<MediaSession.QueueItem> queue) {
                    super.onQueueChanged(queue);
                }

                @Override
                public void onQueueTitleChanged(CharSequence title) {
                    super.onQueueTitleChanged(title);
                }

                @Override
                public void onExtrasChanged(Bundle extras) {
                    super.onExtrasChanged(extras);
                }

                @Override
                public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
                    super.onAudioInfoChanged(info);
                }

                @Override
                public void onSessionEvent(String event, Bundle extras) {
                    super.onSessionEvent(event, extras);
                }
            };
        } else {
            clientUpdateListener = new RemoteController.OnClientUpdateListener() {
                @Override
                public void onClientChange(boolean clearing) {

                }

                @Override
                public void onClientPlaybackStateUpdate(int state) {
                    // Only PLAYSTATE_PLAYING counts as playing; paused, stopped and buffering all
                    // report false.
                    boolean isPlaying = (state == RemoteControlClient.PLAYSTATE_PLAYING);
                    if (listener != null) {
                        listener.onPlayingChanged(isPlaying);
                    }
                }

                @Override
                public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
                    boolean isPlaying = (state == RemoteControlClient.PLAYSTATE_PLAYING);
                    if (listener != null) {
                        listener.onPlayingChanged(isPlaying);
                    }
                }

                @Override
                public void onClientTransportControlUpdate(int transportControlFlags) {
                }

                @Override
                public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
                    // Below API 21 this is the only route by which metadata reaches the listener.
                    dispatchMetadata(null, metadataEditor);
                }
            };
        }
    }

    public void startListening() {
        // Removes any earlier registration first, so repeated calls do not leave several listeners
        // on the session manager.
        if (Build.VERSION.SDK_INT >= 21 && sessionManager != null && sessionsChangedListener != null) {
            sessionManager.removeOnActiveSessionsChangedListener(sessionsChangedListener);
        }
        initSessionListener();
        // Names this service class. getActiveSessions rejects a component that is not an enabled
        // notification listener with a SecurityException, which the catch below turns into
        // onSessionLost.
        ComponentName componentName = new ComponentName(getPackageName(), "com.library.remotemusic.MediaListenner");
        if (Build.VERSION.SDK_INT >= 21) {
            if (sessionManager == null) {
                return;
            }
            if (sessionsChangedListener == null) {
                initSessionListener();
            }
            try {
                sessionManager.addOnActiveSessionsChangedListener(sessionsChangedListener, componentName);
                List<MediaController> activeSessions = sessionManager.getActiveSessions(componentName);
                // Same detach-then-replace order as the session-change listener.
                if (mediaController != null) {
                    mediaController.unregisterCallback(controllerCallback);
                }
                mediaController = pickActiveController(activeSessions);
                if (mediaController != null) {
                    mediaController.registerCallback(controllerCallback);
                    metadata = mediaController.getMetadata();
                    // Unlike the change listener, this dispatches at once, so the listener
                    // receives the current track right after startListening.
                    dispatchMetadata(metadata, null);
                } else {
                    if (listener != null) {
                        listener.onSessionLost();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onSessionLost();
                }
            }
        } else {
            try {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // A missing AudioManager counts as a failed registration because of the
                // short-circuit.
                boolean registered = am != null && am.registerRemoteController(remoteController);
                if (registered) {
                    // Requests artwork bitmaps at up to 1024 by 1024. RuntimeExceptions thrown by
                    // enablePlaybackPositionSync are not caught here and propagate to the caller.
                    remoteController.setArtworkConfiguration(1024, 1024);
                    enablePlaybackPositionSync(remoteController, RemoteController.POSITION_SYNCHRONIZATION_CHECK);
                } else {
                    if (listener != null) {
                        listener.onSessionLost();
                    }
                }
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }


    public String getActivePackageName() {
        // Returns the package of the followed session's owner. It is null when no controller is
        // held, and null below API 21.
        if (mediaController != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                return mediaController.getPackageName();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    //选择播放控制器
    public final MediaController pickActiveController(List<MediaController> controllers) {
        // The first controller in the PLAYING state wins; null entries and controllers without a
        // playback state are passed over. Example: [paused A, playing B] gives B, [paused A,
        // paused B] gives A, and [] gives null.
        for (int x = 0; x < controllers.size(); x++) {
            MediaController mediaController = controllers.get(x);
            if (mediaController != null && mediaController.getPlaybackState() != null) {
                if (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                    return mediaController;
                }
            }
        }
        if (controllers.size() > 0) {
            // This fallback returns element 0 even when that entry was skipped in the scan above.
            return controllers.get(0);
        } else {
            return null;
        }
    }

    public final void enablePlaybackPositionSync(RemoteController remoteController, int mode) {
        // Only NONE and CHECK are accepted. The mode is checked only, and the invocation below
        // always passes true.
        if (mode != RemoteController.POSITION_SYNCHRONIZATION_NONE
                && mode != RemoteController.POSITION_SYNCHRONIZATION_CHECK) {
            throw new IllegalArgumentException("Unknown synchronization mode " + mode);
        }

        Class<?> displayClass = null;
        try {
            // Hidden platform interface looked up by name. If it is absent, the stack trace is
            // printed and the method returns without enabling sync.
            displayClass = Class.forName("android.media.IRemoteControlDisplay");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (displayClass == null) {
            return;
        }
        final Method method;
        try {
            // Hidden AudioManager method reached by reflection; if it is absent, a
            // RuntimeException is thrown.
            method = AudioManager.class.getDeclaredMethod("remoteControlDisplayWantsPlaybackPositionSync",
                    displayClass, boolean.class);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Method remoteControlDisplayWantsPlaybackPositionSync() "
                    + "doesn't exist, can't access it with reflection");
        }

        final Field field;
        final Object rcd;
        try {
            // retrieve the IRemoteControlDisplay instance used internally by RemoteController
            field = RemoteController.class.getDeclaredField("mRcd");
            field.setAccessible(true);
            // Reads from this.remoteController, not from the parameter; startListening passes the
            // same object.
            rcd = field.get(this.remoteController);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException("Field mRcd doesn't exist, can't access it with reflection");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Field mRcd can't be accessed - access denied");
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Field mRcd can't be accessed - invalid argument");
        }

        // Fetched again from context; the cast below makes the argument match the declared
        // IRemoteControlDisplay parameter type.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            // invoke remoteControlDisplayWantsPlaybackPositionSync() on the AudioManager, using the
            // IRemoteControlDisplay instance extracted from RemoteController
            method.invoke(am, displayClass.cast(rcd), true);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Method remoteControlDisplayWantsPlaybackPositionSync() "
                    + "invocation failure - access denied");
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Method remoteControlDisplayWantsPlaybackPositionSync() "
                    + "invocation failure - invalid arguments");
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Method remoteControlDisplayWantsPlaybackPositionSync() "
                    + "invocation failure - invalid invocation target");
        }
    }


    public final void dispatchMetadata(MediaMetadata metadata, RemoteController.MetadataEditor metadataEditor) {
        // Fills title, subtitle, album and artwork from one of two sources, then always calls
        // onMetadataChanged2 unless it returns early below. The editor branch runs last, so when
        // an editor is given its values replace the others.
        Bitmap bitmap = null;
        String title = null;
        String subtitle = null;
        String album = null;
        // The argument must be non-null to enter this branch, but the values are taken from
        // this.metadata.
        if (metadata != null && Build.VERSION.SDK_INT >= 21) {
            if (mediaController != null && mediaController.getPlaybackState() != null) {
                // The playing flag is refreshed from the controller on each dispatch, whatever
                // triggered it.
                boolean isPlaying = (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING);
                if (listener != null) {
                    listener.onPlayingChanged(isPlaying);
                }
            }
            // A non-null argument with a null field returns without any metadata callback.
            if (this.metadata == null) {
                return;
            }
            // Artwork falls back from ART to ALBUM_ART to DISPLAY_ICON; the first non-null bitmap
            // is kept.
            bitmap = this.metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
            if (bitmap == null)
                bitmap = this.metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);

            if (bitmap == null) {
                bitmap = this.metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
            }

            // Title falls back from TITLE to DISPLAY_TITLE; album has no fallback.
            title = this.metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            if (title == null) {
                title = this.metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
            }
            album = this.metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);

            // The first non-null of ARTIST, ALBUM_ARTIST, AUTHOR, DISPLAY_SUBTITLE, WRITER and
            // COMPOSER becomes the subtitle. Example: with only COMPOSER set, the subtitle is the
            // composer.
            subtitle = this.metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            if (subtitle == null) {
                subtitle = this.metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
            }
            if (subtitle == null) {
                subtitle = this.metadata.getString(MediaMetadata.METADATA_KEY_AUTHOR);
            }
            if (subtitle == null) {
                subtitle = this.metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE);
            }
            if (subtitle == null) {
                subtitle = this.metadata.getString(MediaMetadata.METADATA_KEY_WRITER);
            }
            if (subtitle == null) {
                subtitle = this.metadata.getString(MediaMetadata.METADATA_KEY_COMPOSER);
            }
        }
        // Missing strings here default to "" rather than null, and missing artwork to null. Below
        // API 21 an unknown title arrives as "", while on API 21 and later it arrives as null.
        if (metadataEditor != null) {
            bitmap = metadataEditor.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK,
                    null);
            String artist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, null);
            // Artist falls back to album artist, and to "" when both are missing.
            subtitle = artist == null
                    ? metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, "")
                    : artist;
            title = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "");
            album = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "");
        }

        //姓名、歌名、专辑
        if (listener != null) {
            // Any argument may be null, for example all four when neither source supplied data.
            listener.onMetadataChanged2(bitmap, title, subtitle, album);
        }
    }

    /**
     * Receives a playing flag, track details whose fields may be null or empty, and notice that no
     * session or controller is available to act on.
     */
    public interface ControllerListener {
        void onPlayingChanged(boolean isPlaying);

        void onMetadataChanged2(Bitmap bitmap, String title, String subtitle, String album);

        void onSessionLost();
    }

    /**
     * Plain assignment. Every call site checks for null, so passing null silences all callbacks.
     */
    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }
}
