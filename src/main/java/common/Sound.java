/*
 * Plays short effects through a SoundPool and music or movies through one shared MediaPlayer,
 * driven by two int arrays handed to native code. updateSound reads each ID's command (1 play, 2
 * stop) and loop value, acts on it and clears both entries. IDs 0-9 are music, 10-249 effects and
 * 250-254 movies. Files come from s_resPath plus "13" when external storage is mounted, otherwise
 * from the "13" asset folder. init must run first, since every other method uses the pool, player
 * or maps it creates.
 */
package common;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class Sound  {
	public static SoundPool 				s_soundPool; //声音池
	/**
	 * Maps a game sound ID to the SoundPool load ID; it is concurrent because loadAllSound fills
	 * it on its own thread while playSound reads it.
	 */
	public static ConcurrentHashMap<Integer, Integer>s_soundPoolMap;//加载到声音池里的ID和原始有播放ID的映射 
	/**
	 * Maps a music or movie index to its file or asset path; music and movies share it.
	 */
	public static HashMap<Integer, String> s_musicPoolMap;
	public static MediaPlayer				s_mediaPlayer;
	/**
	 * Holds the latest stream ID per sound ID, which stop, pause and resume act on.
	 */
	public static HashMap<Integer, Integer>s_soundStreamMap;
	/**
	 * Index currently loaded into the media player, or -1 for none or after a failed load.
	 */
	public static int s_lastMusicIndex = -1;
	public static int s_maxSoundID = 255;
	/**
	 * Both arrays hold 255 entries, so valid IDs run from 0 to 254.
	 */
	public static int s_soundState[] = new int[s_maxSoundID];
	public static int s_soundLoop[] = new int[s_maxSoundID];
	public static boolean s_isSoundPause = false;
	
	/**
	 * The pool and player are built only once, but each call zeroes both arrays and passes them to
	 * native code again.
	 */
	public static void init(int maxSoundCount)
	{
		if(s_soundPool==null)
		{
			 // maxSoundCount caps how many effect streams play at once.
			 s_soundPool = new SoundPool(maxSoundCount,AudioManager.STREAM_MUSIC,100);
			 s_soundPoolMap = new ConcurrentHashMap<Integer, Integer>(); 
			 s_soundStreamMap = new HashMap<Integer, Integer>();
		}
		
		if(s_mediaPlayer == null)
		{
			s_mediaPlayer = new MediaPlayer();
			// The completion handler hides the video surface and detaches the display, and it runs
			// when music finishes as well as movies.
			s_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  
			    @Override  
			    public void onCompletion(MediaPlayer mp) {  
			    	MainView.s_videoView.setVisibility(View.INVISIBLE);
			    	s_mediaPlayer.setDisplay(null);
			    }
			});
			s_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			if(s_musicPoolMap == null)
			{
				s_musicPoolMap = new HashMap<Integer, String>(); 
			}
		}
		
		for(int i=0; i<s_maxSoundID; ++i)
		{
			s_soundState[i] = 0;
			s_soundLoop[i] = 0;
		}
		MainView.SetUpSoundArray(s_soundState,s_soundLoop);
	}
	
	/**
	 * Loading runs on a new thread. Each file's name minus its last four characters becomes the
	 * sound ID, so "37.wav" maps ID 37; a non-numeric name throws from Integer.valueOf and ends
	 * the thread.
	 */
	public static void loadAllSound(final String resPath)
	{
		new Thread(new Runnable() { 
            public void run() {
        		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        		{
	        		String path = MainView.s_resPath + "13";
	        		String files[] = new File(path).list();
	        		// A missing directory makes list() return null, and then nothing is loaded.
	        		if(files == null) return;
	        		for(int i=0; i<files.length; ++i)
	        		{
	        			String fullPath = path+"/"+files[i];
	        			// The match finds ".wav" anywhere in the name, not only at its end.
	        			if(fullPath.indexOf(".wav") != -1)
	        			{
	        				int realID = s_soundPool.load(fullPath, 0);
	        				
	        				//文件名即音效ID
	        				String fileName = fullPath.substring(fullPath.lastIndexOf("/")+1, fullPath.length()-4);
	        				int soundID = Integer.valueOf(fileName);
	        				s_soundPoolMap.put(soundID, realID);
	        			}
	        		}
        		}
        		else //否则加载patch文件
        		{
        			//得到patch中音效的列表
        			try {
        				String files[] = MainView.s_context.getAssets().list("13");
        				for(int i=0; i<files.length; ++i)
    	        		{
        					String filePath = "13/"+files[i];
    	        			if(filePath.indexOf(".wav") != -1)
    	        			{
    	        				AssetFileDescriptor afd = MainView.s_context.getAssets().openFd(filePath);
    	        				int realID = s_soundPool.load(afd, 0);
    	        				afd.close();
    	        				
    	        				//文件名即音效ID
    	        				String fileName = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length()-4);
    	        				int soundID = Integer.valueOf(fileName);
    	        				s_soundPoolMap.put(soundID, realID);
    	        			}
    	        		}
        			} catch (IOException e) {
        				e.printStackTrace();
        			}
        		}   
            }
        }).start(); 
	}
	
	/**
	 * Loads one effect on demand; SoundPool.load returns before decoding finishes, so an immediate
	 * play may be silent.
	 */
	public static void loadSound(int soundID)
	{
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			String path = MainView.s_resPath + "13/" + soundID +".wav";
			int realID = s_soundPool.load(path, 0);
			s_soundPoolMap.put(soundID, realID);
		}
		else
		{
			//默认到patch中读取文件
			String filePath;
			try {
				filePath = "13/"+soundID +".wav";
				AssetFileDescriptor afd = MainView.s_context.getAssets().openFd(filePath);
				int realID = s_soundPool.load(afd, 0);
				afd.close();
					s_soundPoolMap.put(soundID, realID);
			} catch (IOException e) {
				e.printStackTrace(); 
			}
			
		}
	}
	/**
	 * The loop value passes straight to SoundPool, where 0 plays once and -1 repeats forever.
	 */
	public static void playSound(int soundID, int loop) {
		if(s_soundPoolMap.get(soundID) == null){
			loadSound(soundID);
		}
		if(s_soundPoolMap.get(soundID)!=null)
		{
			int streamID = s_soundPool.play(s_soundPoolMap.get(soundID),100,100,1,loop,1);
			// Only the newest stream per ID is kept, so an earlier overlapping stream of that ID
			// can no longer be stopped through this map.
			s_soundStreamMap.put(soundID, streamID);
		}
	}
	
	/**
	 * Only the path is recorded here; whether the file exists is found out in playMusic.
	 */
	public static void loadMusic(int index)
	{
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			 String path = MainView.s_resPath + "13/"+index+".mp3";
			 s_musicPoolMap.put(index, path);
		}
		else
		{
			 //默认到patch中读取文件
			String path = "13/"+index+".mp3";
			s_musicPoolMap.put(index, path);
		}
	}
	
	/**
	 * Asking again for the current index only restarts a paused player, keeping its loop setting.
	 * Otherwise the player is reset, opened, prepared synchronously and started, and a failure
	 * sets the index back to -1 so the next request retries.
	 */
	public static void playMusic(int index, boolean isLoop) {
		if(s_lastMusicIndex == index)
		{
			if(!s_mediaPlayer.isPlaying())
			{
				s_mediaPlayer.start();
			}
			return;
		}
		
		if(s_musicPoolMap.get(index) == null){
			loadMusic(index);
		}
		if(s_musicPoolMap.get(index)!=null)
		{
			try
			{
				s_lastMusicIndex = index;
				s_mediaPlayer.reset();
		    	String path = s_musicPoolMap.get(index);
			    if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			    {
			    	File localFile = new File(path);
			    	s_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			    	FileInputStream in = new FileInputStream(localFile);
			    	// The stream is closed straight after setDataSource, before prepare.
			    	s_mediaPlayer.setDataSource(in.getFD());
			    	in.close();
			    	s_mediaPlayer.prepare();
			    	s_mediaPlayer.setLooping(isLoop);
			    	s_mediaPlayer.start();
			    }
			    else //否则加载patch文件
			    {
			    	s_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					AssetFileDescriptor afd = MainView.s_context.getAssets().openFd(path);
					// An asset sits inside the package file, so its descriptor is passed with
					// start offset and length.
					s_mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					s_mediaPlayer.prepare();
					s_mediaPlayer.setLooping(isLoop);
					s_mediaPlayer.start();
			    }
		    }
		    catch(Exception e)
		    {
		      s_lastMusicIndex = -1;
		      e.printStackTrace();
		    }
		}
	}
	
	/**
	 * Movie paths share s_musicPoolMap with music; their indices, 250-254, do not collide with
	 * music's 0-9.
	 */
	public static void loadMovie(int index)
	{
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			 String path = MainView.s_resPath + "13/"+index+".mp4";
			 s_musicPoolMap.put(index, path);
		}
		else
		{
			 //默认到patch中读取文件
			String path = "13/"+index+".mp4";
			s_musicPoolMap.put(index, path);
			
		}
	}
	
	/**
	 * Works like playMusic but first attaches the video surface and posts making it visible. It
	 * updates s_lastMusicIndex, so music asked for afterwards reloads instead of resuming, and it
	 * has no resume check of its own.
	 */
	public static void playMovie(int index, boolean isLoop)
	{
		if(s_musicPoolMap.get(index) == null){
			loadMovie(index);
		}
		if(s_musicPoolMap.get(index)!=null)
		{
			try{
				s_lastMusicIndex = index;
				s_mediaPlayer.reset();
		    	String path = s_musicPoolMap.get(index);
		    	s_mediaPlayer.setDisplay(MainView.s_videoView.getHolder());
		    	MainView.s_handler.post(new Runnable(){
                    @Override 
        			public void run() {
                        MainView.s_videoView.setVisibility(View.VISIBLE);
            		}});
			    if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			    {
			    	File localFile = new File(path);
			    	s_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			    	FileInputStream in = new FileInputStream(localFile);
			    	s_mediaPlayer.setDataSource(in.getFD());
			    	in.close();
			    	s_mediaPlayer.prepare();
			    	s_mediaPlayer.setLooping(isLoop);
			    	s_mediaPlayer.start();
			    }
			    else //否则加载patch文件
			    {
			    	s_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					AssetFileDescriptor afd = MainView.s_context.getAssets().openFd(path);
					s_mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					s_mediaPlayer.prepare();
					s_mediaPlayer.setLooping(isLoop);
					s_mediaPlayer.start();
			    }
		    }
		    catch(Exception e)
		    {
		      s_lastMusicIndex = -1;
		      e.printStackTrace();
		    }
		}
	}
	
	/**
	 * Walks all 255 IDs and clears each entry after handling it, so each command runs once. Music
	 * and movies loop when the value is -1, while effects pass it as the loop count. Effects
	 * requested during a pause are skipped yet still cleared.
	 */
	public static void updateSound()
	{
		for(int i=0; i<s_maxSoundID; ++i)
		{
			switch(s_soundState[i]) 
			{
				case 1://play
					if(i < 10)//音乐
					{
						playMusic(i, s_soundLoop[i] == -1);
					}
					else if(i < 250)//音效
					{
						if(MainView.s_isGamePause == false)
						{
							playSound(i, s_soundLoop[i]);
						}	
					}
					else if(i < 255)//电影
					{
						playMovie(i, s_soundLoop[i] == -1);
					}
					break;
				case 2://stop
					if(i < 10)//音乐
					{
						// A stop for music or a movie pauses the shared player, whichever of the
						// two is playing.
						s_mediaPlayer.pause();
					}
					else if(i < 250)//音效
					{
						if(s_soundStreamMap.containsKey(i))
						{
							s_soundPool.stop(s_soundStreamMap.get(i));//停止播放音频
							s_soundStreamMap.remove(i);
						}
					}
					else if(i < 255)//电影
					{
						s_mediaPlayer.pause();
					}
					break;
			}
			
			//清空
			s_soundState[i] = 0;
			s_soundLoop[i] = 0;
		}
	}
		
	public static void stopSound(){
	}
	
	/**
	 * s_isSoundPause is set only when the player was actually playing, so resumeSound restarts
	 * only what this call paused.
	 */
	public static void pauseSound(){
		if(s_soundPool != null)
		{
			for (int soundID : s_soundStreamMap.keySet()){
				s_soundPool.pause(s_soundStreamMap.get(soundID));
			}
		}
		
	  	if(s_mediaPlayer!=null && s_mediaPlayer.isPlaying())
	  	{
	  		s_mediaPlayer.pause();
	  		s_isSoundPause = true;
	  	}
	}
  
	/**
	 * The resume is queued on the render thread, restarting every recorded stream and the player
	 * if pauseSound had paused it.
	 */
	public static void resumeSound(){
		//在渲染线程中执行
		 MainView.s_gameView.queueEvent(new Runnable(){    
			 public void run() { 
					
					if(s_soundPool!=null)
					{
			  			for (int soundID : s_soundStreamMap.keySet()){
			  				s_soundPool.resume(s_soundStreamMap.get(soundID));
			  			}
					}
					
					if(s_mediaPlayer!=null && s_isSoundPause)
				  	{
						s_mediaPlayer.start();
						s_isSoundPause = false;
				  	}
			  	}   
		});
	}

}
