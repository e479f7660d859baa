/*
 * Holds the settings DHLog reads and, when file output is enabled, owns the background thread and
 * handler that append log lines to text files. A Builder collects tag, debug, file and folder
 * choices with defaults, and build hands it to the constructor. The constructor copies those
 * values and starts the thread only when file writing is on. LogFileHandler takes each posted
 * message, adds the time and level, picks a size-limited daily file and appends the line. uninit
 * quits the thread.
 */
package com.velvara.mobile.utility.log;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.velvara.mobile.utility.log.DHLog.LogType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DHLogConfiguration {
	public String tag = "DHLog";
	
	public boolean debug;
	
	public boolean writetofile;

	/**
	 * 日志保存路径
	 */
	public String logfolder;
	
	/**
	 * 文件日志处理线程
	 */
	public HandlerThread handlerThread;

	/**
	 * 文件日志处理器
	 */
	public Handler handler;
	
	/**
	 * Starts with tag "DHLog", debug on, file writing off and the external storage root as the
	 * folder; each setter returns the builder for chaining.
	 */
	public static final class Builder {

		/**
		 * 默认的日志输出TAG标志
		 */
		public String tag = "DHLog";

		/**
		 * 配置是否通过打印日志
		 */
		public boolean debugEnabled =true;

		/**
		 * 是否将日志写到文件
		 */
		public boolean writeToFile =false;
		public String logFolder;

		public Builder tag(String tag) {
			this.tag = tag;
			return this;
		}

		public Builder debug(boolean debugEnabled) {
			this.debugEnabled = debugEnabled;
			return this;
		}
		
		public Builder writetofile(boolean writeToFile)
		{
			this.writeToFile = writeToFile;
			return this;
		}
		
		public Builder logfolder(String logFolder) {
			this.logFolder = logFolder;
			return this;
		}

		
		public Builder() {
			this.logFolder = Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		public DHLogConfiguration build() {
			return new DHLogConfiguration(this);
		}


	}
	
	public void uninit() {
		// The null check lets uninit run on a configuration built without file output, where no
		// thread was started.
		if (handlerThread != null) {
			handlerThread.quit();
		}
	}
	
	public DHLogConfiguration(Builder builder) {
		this.tag = builder.tag;
		this.debug = builder.debugEnabled;
		this.writetofile = builder.writeToFile;
		this.logfolder = builder.logFolder;
		
		// handlerThread and handler stay null when writetofile is false; DHLog checks the same
		// flag before it touches the handler. 500 * 1024 gives 512000 bytes as maxFileLength.
		if (writetofile) {
			handlerThread = new HandlerThread("AndroidFileLogger." + logfolder);
			handlerThread.start();
			handler = new LogFileHandler(handlerThread.getLooper(), logfolder, 500 * 1024);
		}
		
		
	}
	
	/**
	 * Runs on the handler thread, so messages are handled one at a time in posting order and
	 * appends never overlap.
	 */
	public static class LogFileHandler extends Handler {

		public final String folder;
		public final int maxFileLength;
		public SimpleDateFormat timeFormat ;
		public SimpleDateFormat dateFormat ;

		public LogFileHandler(Looper looper,String folder,
				int maxFileLength) {
			super(looper);
			this.folder = folder;
			this.maxFileLength = maxFileLength;
			timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		}
		
		/**
		 * Returns the newest existing log file if it is still under 500 KB, else the next numbered file.
		 */
		public final File getLogFile(String folderName, String fileName) {

			// Missing folders, including parents, are created before any file is looked up.
			File folder = new File(folderName);
			if (!folder.exists()) {
				folder.mkdirs();
			}

			int newestNum = 0;
			File lastLogFile = null;
			
			String logfilePattern = String.format(
					"%s_%s.txt", fileName,newestNum);
			File file = new File(folder, logfilePattern);
			
			// Counts up from suffix 0 until a name is free, so the numbering stops at the first
			// gap. Example: _0 and _1 exist, so the loop ends at _2. _1 is returned if it is under
			// 512000 bytes; otherwise _2 starts a new file. With no files, _0 is returned.
			while (file.exists()) {
				lastLogFile = file;
				newestNum++;
				logfilePattern = String.format(
						"%s_%s.txt", fileName,newestNum);
				file = new File(folder, logfilePattern);
			}

			if (lastLogFile != null) {
				// Compares against the literal 512000, the same value as the maxFileLength passed
				// in by the configuration.
				if (lastLogFile.length() < 512000L) {
					return lastLogFile;
				}
			}
			return file;

		}
		
		@Override
		public void handleMessage(Message msg) {
			String content = (String) msg.obj;

			Writer fileWriter = null;
			Date now = new Date();
			String time = timeFormat.format(now);
			String date = dateFormat.format(now);
			// A what value matching no LogType leaves the type column empty instead of failing.
			String typeString = "";
			if (msg.what == LogType.DEBUG.ordinal()) {
				typeString = LogType.DEBUG.name();
			} else if (msg.what == LogType.ERROR.ordinal()) {
				typeString = LogType.ERROR.name();
			} else if (msg.what == LogType.VERBOSE.ordinal()) {
				typeString = LogType.VERBOSE.name();
			} else if (msg.what == LogType.WARNNING.ordinal()) {
				typeString = LogType.WARNNING.name();
			} else if (msg.what == LogType.INFO.ordinal()) {
				typeString = LogType.INFO.name();
			}
			// One line per message: time, tab, level name, tab, content; the content may itself
			// hold the caller-info line break.
			StringBuilder sb = new StringBuilder();
			sb.append(time).append("\t");
			sb.append(typeString).append("\t");
			sb.append(content).append("\n");
			content = sb.toString();

			// The date in the name starts a new numbered series each day, such as
			// DHlogs_<yyyy-MM-dd>_0.txt.
			File file = getLogFile(folder, "DHlogs_" + date);

			try {
				// Opened in append mode and closed for every message, so no file stays open
				// between messages; an IOException is swallowed and that line is lost.
				fileWriter = new FileWriter(file, true);
				fileWriter.append(content);
				fileWriter.flush();
				fileWriter.close();
				fileWriter = null;
			} catch (IOException e) {
				if (fileWriter != null) {
					try {
						fileWriter.flush();
						fileWriter.close();
					} catch (IOException e1) { /* fail silently */
					}
				}
			}
		}

	}
}
