/*
 * Hosts the native game on an OpenGL surface and forwards touch and key input to native methods,
 * turning keyboard requests from native code into a text overlay. It also offers static helpers
 * for installing a package, picking a photo, showing dialogs, exiting and platform calls. The
 * shared static fields tie these together: s_context, s_handler for view and dialog work, and
 * s_gameView, whose queueEvent runs work on the render thread. Touch input reaches native code
 * only once s_isLoadSo is set, and s_textView must exist before a view is constructed.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;

import platform.Platform;

public class MainView extends GLSurfaceView{
	/**
	 * s_textView is configured here, so it must already be assigned before any MainView is
	 * constructed, or this throws.
	 */
	public MainView (Context context){ 
		super(context);
		// Only the first view built sets the shared context; later views such as a second video
		// surface keep the first one's context.
		if(s_context == null)
			s_context = context;
		
		setFocusable(true);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int densityDpi = dm.densityDpi;
        // The requested config is RGB 5-6-5 with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // Set the Renderer for drawing on the GLSurfaceView
        mNRenderer = new MainRender(context, width, height, densityDpi);
        setRenderer(mNRenderer);
        
        // The overlay spans the full width and one eighth of the height (a 1920-pixel-tall screen
        // gives 240), and it stays hidden until native code asks for the keyboard.
        s_textView.setLayoutParams(new FrameLayout.LayoutParams(width, height/8));
        s_textView.setVisibility(View.INVISIBLE);
        InputFilter[] filters = {new InputFilter.LengthFilter(72)};  
        s_textView.setFilters(filters);
    }
	
    public static final int KEY_ENTER   = 108;
    public static final int KEY_LEFTARROW   = 37;
    public static final int KEY_RIGHTARROW   = 39;
    public static final int KEY_UPARROW   = 38;
    public static final int KEY_DOWNARROW   = 40;
    public static final int KEY_SPACE   = 32;
    public static final int KEY_RSHIFT  = 16;
    public static final int KEY_RCTRL   = 17;
    public static final int KEY_BACKSPACE   = 8;
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Touches are dropped before the native library is loaded, while the video view is shown,
    	// or with no renderer, yet the method still returns true so they count as consumed.
    	if(s_isLoadSo && !s_videoView.isShown() && mNRenderer != null)
    	{
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: 
            	// On release, a pending native keyboard request is cleared and the overlay opens
            	// with native's current text; with no request, a release hides an overlay that is
            	// already open.
            	if(NativeIsRequestKeyBoard())
            	{
            		NativeSetRequestKeyBoard(false);
            		// View changes and the soft keyboard are posted to s_handler rather than done
            		// inside touch dispatch.
            		s_handler.post(new Runnable(){
                    @Override 
        			public void run() {
                		String text = NativeGetContentText();
            			s_textView.setText(text);
                		//设置光标的位置
            			s_textView.setSelection(text.length());
                        s_textView.setVisibility(View.VISIBLE);
                        
                        // Bringing the overlay to the front lets it draw above the GL surface;
                        // hiding it brings s_gameView back in front.
                        s_textView.bringToFront();
                        s_textView.requestLayout();
                        InputMethodManager imm = (InputMethodManager)s_context.getSystemService(Context.INPUT_METHOD_SERVICE); 
                    	imm.showSoftInput(s_textView, 0); 
                    	
            		} 
                    });
            	}
            	else
            	{
	                if(s_textView.getVisibility() == View.VISIBLE)
					{
						//隐藏输入框
                        s_handler.post(new Runnable(){
                        @Override
                        public void run() {
                            s_textView.setVisibility(View.INVISIBLE);
                            s_gameView.bringToFront();
                            InputMethodManager imm = (InputMethodManager) s_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(s_textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        });
					}
				}
                
                
            // No break precedes this label, so up events fall through and are also sent to native
            // code after the keyboard handling.
            default:
            	// The pointer index comes from the action's high bits and names the finger behind
            	// a POINTER_DOWN/UP, e.g. action 0x0106 gives index 1.
            	int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
            	final int type = event.getAction() & MotionEvent.ACTION_MASK;
            	final int count = event.getPointerCount();
        		// Coordinates are copied into arrays because the queued runnable reads them later
        		// on the render thread, not from this event.
        		final float[] xs = new float[count];
        		final float[] ys = new float[count];
            	
        		for(int i=0; i<count; ++i)
        		{
        			xs[i]=event.getX(i);
        			ys[i]=event.getY(i);
        		}

                // Moves and single-pointer events send every pointer, one native call each
                // carrying the total count. Other multi-touch events send only the triggering
                // pointer; for example, lifting the second of two fingers gives one call with
                // xs[1], ys[1] and count 2.
                if(type == MotionEvent.ACTION_MOVE || count <= 1)
                {
                	//移动或单点触摸时逐个发送所有触摸点
                	s_gameView.queueEvent(new Runnable(){    
                	@Override          
	                	public void run() {          
		        			for(int i=0; i<count; ++i)
		        			{
		        				NativeMouseEvent(type, (int)xs[i], (int)ys[i], count);
		        			}
		            	}       
		            });
                }
                else
                {
                	//多点触摸时只发送触发事件的触摸点
                	s_gameView.queueEvent(new Runnable(){    
                	@Override          
                	public void run() {          
        				NativeMouseEvent(type, (int)xs[pointerIndex], (int)ys[pointerIndex], count);
                	}       
                	});
                }
                break;
            }
    	}
        return true;
    }
    
    @Override 
    public boolean onKeyDown(final int keyCode,final KeyEvent event) { 
    	// The native key type is 0 for a press, 1 for a long press and 2 for a release, called
    	// directly rather than queued on the render thread.
    	final boolean isLongPress = event.isLongPress();
    	
    	NativeKeyEvent(isLongPress ? 1 : 0, keyCode);
        return true; 
    }
    
    @Override 
    public boolean onKeyUp(final int keyCode,final KeyEvent event) 
    {
    	NativeKeyEvent(2, keyCode);
        return true; 
    }
    
    public static Platform s_platform;
    public static Context s_context;
    public static String s_resPath;
    public static String s_appName;
    public static EditText s_textView;
    public static Handler s_handler;
    /**
     * A second MainView used as the movie surface: Sound attaches the media player to its holder
     * and toggles its visibility.
     */
    public static MainView s_videoView;
    
    MainRender mNRenderer;
    
    /**
     * The view whose queueEvent runs work on the render thread for input, exit and sound resume.
     */
    public static MainView s_gameView;
    
    /**
     * Volatile because the background loop started by toOnStop polls it to know when to stop.
     */
    public static volatile boolean s_isGamePause = false;
    /**
     * Gates native calls from touch handling and setGameState until the native library is ready.
     */
    public static boolean s_isLoadSo = false;
    
    /**
     * Request code passed to startActivityForResult by GetPhoto.
     */
    public static int ACTIVITY_RESULT_LOAD_IMAGE = 564323;
    
    public static native boolean IsLimitMemory();
    public static native void SetMemoryLimit(int limit);
    public static native void SetUpSoundArray(int state[], int loop[]);
    public static native void SendPlatformData(byte data[], int size);
    public static native void Nativeinit(String resPath, String appName, int width, int height, int densityDpi);
    public static native void InitGame();
    public static native void GameDraw();
    /**
     * Synchronized on MainView.class, so the pause loop in toOnStop and any other caller cannot
     * run it at the same time.
     */
    public synchronized native static void GameUpdate();
    public static native void GameRelease();
    public static native void NativeMouseEvent(int type, int x, int y, int count);
    public static native void NativeKeyEvent(int type, int keyCode);
    public static native void NativeSetContext(Context context);
    public static native void NativeSetRequestKeyBoard(boolean isShow);
    public static native void NativeChange(int width, int height);
    public static native boolean NativeIsRequestKeyBoard();
    public static native String NativeGetContentText();
    public static native void NativeClearFocus();
    public static native void NativeSetContentText(String value);
    public static native void NativeSetGameState(boolean isPause);
    public static native void NativeDeleteCharInput();
    
    /**
     * Opens the package installer when the file exists, then exits the game in either case; the
     * exit itself is queued on the render thread.
     */
    static void InstallApk(String apkfile){
    	File file = new File(apkfile);
    	if (file.exists()){
    		Intent intent = new Intent();
    		intent.setAction(Intent.ACTION_VIEW);
    		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    		s_context.startActivity(intent);
    	}
    	exitGame();
    }
    
    /**
     * The cast requires s_context to be an Activity.
     */
    static void GetPhoto(){
    	Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity)s_context).startActivityForResult(intent, ACTIVITY_RESULT_LOAD_IMAGE);
    }
    
    /**
     * A content URI is resolved through the DATA column of a resolver query, and a file URI gives
     * its path directly; any other scheme leaves picturePath null so nothing is sent. data must be
     * non-null.
     */
    public static void GetPhotoCallback(int requestCode, int resultCode, Intent data){
    	String picturePath = null;
		{
			Uri selectedImage = data.getData();
            if (selectedImage.getScheme().equals("content")) {  
			    String[] filePathColumn = {MediaStore.Images.Media.DATA};
			    Cursor cursor = s_context.getContentResolver().query(selectedImage, null, null, null, null);
			    if (null != cursor && cursor.moveToFirst()) {
			        picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			    }
			    if (null != cursor) {
			        cursor.close();
			    }
            } else if (selectedImage.getScheme().equals("file")) {  
            	picturePath = selectedImage.getPath();  
            } 
            if (picturePath != null) {  
                 try {  
                	 File file = new File(picturePath);
                	 FileInputStream fis = new FileInputStream(file);
                     // The buffer is sized from the file length cast to int and filled by a single
                     // read call.
                     byte[] buffer = new byte[(int)file.length()];
                     fis.read(buffer);
                     fis.close();   
                     
                    // The image goes out as platform command 10, with the byte count as an int
                    // followed by the bytes.
                    PlatformMessage msg = new PlatformMessage();
 					msg.setCmdId(10);
 					msg.setInt(buffer.length);
 					msg.setData(buffer, buffer.length);
 					msg.send();
                 } catch (Exception e) {  
                     e.printStackTrace();  
                 }  
            }
		}
	}

	/**
	 * The dialog is built on s_handler's thread, and its only button exits the game.
	 */
	static void restartGame(){
		s_handler.post(new Runnable(){
			public void run() {
			new AlertDialog.Builder(s_context)  
			.setTitle("确认提醒")  
			.setMessage("更新成功，请重启游戏！") 
			
			.setPositiveButton("确认",   
			    new DialogInterface.OnClickListener() {  
			        @Override  
			        public void onClick(DialogInterface dialog, int which) {  
			            exitGame();
			        }  
			    }) 
			.create()
			.show(); 
			}});
		 
	}
	
	static void NoSdCardAndExitGame()
	{
		s_handler.post(new Runnable(){
			public void run() {
			new AlertDialog.Builder(s_context)  
			.setTitle("确认提醒")  
			.setMessage("SD卡不存在，请下载完整包或挂载SD卡。按确认键退出游戏。") 
			
			.setPositiveButton("确认",   
			    new DialogInterface.OnClickListener() {  
			        @Override  
			        public void onClick(DialogInterface dialog, int which) {  
			            exitGame();
			        }  
			    }).create().show(); 
			}});
	}
	
	/**
	 * If free space at path is under 1 MiB, a dialog offers exiting or carrying on. For example,
	 * 200 free blocks of 4096 bytes is 819200 bytes, below 1048576, so the dialog shows; the
	 * negative button only dismisses it.
	 */
	static void checkSdCardSpace(final File path)
	{
		s_handler.post(new Runnable(){
				public void run() {
					final StatFs statFs = new StatFs(path.getPath());
					long blockSize = statFs.getBlockSize();
					long availableBlocks = statFs.getAvailableBlocks();
					if(availableBlocks*blockSize < 1048576)
					{
					new AlertDialog.Builder(s_context)  
					.setTitle("SD卡空间不足")  
					.setMessage("SD卡可用空间不足，为了保证游戏的顺利进行，建议您清理后再进入游戏。")  
					
					.setPositiveButton("清理",   
					    new DialogInterface.OnClickListener() {  
					        @Override  
					        public void onClick(DialogInterface dialog, int which) {  
					            exitGame();
					        }  
					    }) 
					.setNegativeButton("继续", 
							new DialogInterface.OnClickListener() {  
						        @Override  
						        public void onClick(DialogInterface dialog, int which) {  
						        	
						        }  
						    })
					.create()
					.show();
				}
			}});
	}
    
    /**
     * The Activity is finished and the process then killed, both queued on the render thread.
     */
    public static void exitGame() {
    	s_gameView.queueEvent(new Runnable() {         
        	public void run() {
        		((Activity)s_context).finish();
        		android.os.Process.killProcess(android.os.Process.myPid());
        	}
        });	
    }
    
    /**
     * Platform login, logout and update are posted to s_handler instead of running on the caller's
     * thread.
     */
    public static void loginPlatform(){
    	s_handler.post(new Runnable(){
    		public void run() {
    			s_platform.login();
    	    }});
    }
    public static void logouPlatform(){
    	s_handler.post(new Runnable(){
    		public void run() {
    			s_platform.logout();
    	    }});
    }
    
    public static void updatePlatform(){
    	s_handler.post(new Runnable(){
    		public void run() {
    			s_platform.update();
    	    }});
    }
    
    /**
     * The flag is always stored, but native code only hears of it once the library is loaded.
     */
    public static void setGameState(boolean isPause)
    {
    	s_isGamePause = isPause;
    	if(s_isLoadSo)
    	{
    		NativeSetGameState(isPause);
    	}
    }
    
    public static void toOnStop()
    {
    	// The guard keeps repeated stop calls from starting extra update threads while already
    	// paused.
    	if(!s_isGamePause)
    	{
	    	Sound.pauseSound();//暂停声音
	    	setGameState(true);
	    	
	    	//暂停期间一直刷新GameUpdate
	    	new Thread(new Runnable() { 
	            public void run() {
	            	try {
	    				Thread.sleep(1000);
	    			} catch (InterruptedException e) {
	    				e.printStackTrace();
	    			}
	            	// After a one-second delay, GameUpdate runs in a tight loop until
	            	// setGameState(false) clears the flag.
	            	while(s_isGamePause){
	        			MainView.GameUpdate();
	            	}
	            }
	        }).start(); 
    	}
    }
}
