/*
 * Static logging front end that prefixes each message with the calling file and line and prints it
 * to logcat at the matching level. When file output is on, it also posts the message to the
 * configuration's handler, which writes it in the background. Every method reads the shared static
 * configuration, so initDHLogConfigration must run before any logging call, and uninit ends the
 * file thread. Each level has a tag-and-message form that does the work and a message-only form
 * that passes the configured tag. Error and warning also accept a Throwable.
 */
package com.velvara.mobile.utility.log;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

public class DHLog {
	/**
	 * Shared by every method and read on each call; it must be set before logging starts, and
	 * debug false turns every call into a no-op.
	 */
	public static DHLogConfiguration configuration;
	
	/**
	 * Ordinals travel as Message.what to the file handler, which maps them back with name(), so a
	 * constant's name is the level text written to the file.
	 */
	public enum LogType {
		ERROR,WARNNING,DEBUG,INFO,VERBOSE
	};
	
	/**
	 * Returns "(File:line)" of the first stack frame after the DHLog frames, or an empty string.
	 */
	public static String getCallerInfo()
	{
		// Walks the live stack, so only frames of this class are skipped; wrapping DHLog in
		// another helper would report that helper's line instead.
		final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		if (stackTrace == null) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		StackTraceElement caller = null;
		boolean logWrapperFound = false;
		// logWrapperFound is recomputed on every frame, so the caller is the first non-DHLog frame
		// directly after a DHLog frame. Example: d("x") called from Foo.java:20 gives the frames
		// getStackTrace, getCallerInfo, d(tag,msg), d(msg), Foo.bar. The Thread frames come first
		// and are passed over because no DHLog frame precedes them. The DHLog frames keep the flag
		// true, and Foo.bar yields "(Foo.java:20)".
		for (StackTraceElement element : stackTrace) {
			final boolean isLoggerFrame = element.getClassName().equals(DHLog.class.getName());
			if (logWrapperFound && !isLoggerFrame) {
				caller = element;
				break;
			}
			logWrapperFound = isLoggerFrame;
		}

		// When no frame follows a DHLog frame, the empty string is returned and callers leave the
		// message unprefixed.
		if (caller != null) {
			builder.append("(");
			builder.append(caller.getFileName());
			builder.append(":");
			builder.append(caller.getLineNumber());
			builder.append(")");
		}
		
		return builder.toString();
	}
	
	/**
	 * Does the work for debug level; the other level methods repeat these steps, differing only in
	 * the Log call and the LogType.
	 */
	public static void d(String tag, String message) {
		if (configuration.debug) {
			String caller = getCallerInfo();
			
			// Caller info goes on its own line ahead of the text, so logcat and the file both show
			// "(Foo.java:20)" and then the message.
			if (!TextUtils.isEmpty(caller)) {
				message = caller + "\n" + message;
			}
			// isEmpty covers both null and "", so either falls back to the configured tag.
			if (TextUtils.isEmpty(tag)) {
				tag = configuration.tag;
			}
			Log.d(tag, message);
			
			if (configuration.writetofile) {
				// Posting moves disk I/O onto the handler's thread. The handler exists only when
				// writetofile was set at build time, which this check mirrors. The file text is
				// the tag, a tab, then the prefixed message.
				configuration.handler.sendMessage(configuration.handler.obtainMessage(LogType.DEBUG.ordinal(), tag + ":\t" + message));
			}
		}
	}

	public static void e(String tag, String message) {
		if (configuration.debug) {
			String caller = getCallerInfo();
			
			if (!TextUtils.isEmpty(caller)) {
				message = caller + "\n" + message;
			}
			
			if (TextUtils.isEmpty(tag)) {
				tag = configuration.tag;
			}
			Log.e(tag, message);
			
			if (configuration.writetofile) {
				configuration.handler.sendMessage(configuration.handler.obtainMessage(LogType.ERROR.ordinal(), tag + ":\t" + message));
			}
		}
	}

	public static void i(String tag, String message) {
		if (configuration.debug) {
			String caller = getCallerInfo();
			
			if (!TextUtils.isEmpty(caller)) {
				message = caller + "\n" + message;
			}
			
			if (TextUtils.isEmpty(tag)) {
				tag = configuration.tag;
			}
			Log.i(tag, message);
			
			if (configuration.writetofile) {
				configuration.handler.sendMessage(configuration.handler.obtainMessage(LogType.INFO.ordinal(), tag + ":\t" + message));
			}
		}
	}
	
	/**
	 * Must be called before any other method here; replacing the configuration later does not stop
	 * the previous one's file thread.
	 */
	public static void initDHLogConfigration(DHLogConfiguration config) {
		configuration = config;
	}
	
	/**
	 * Only quits the file thread; the configuration stays set.
	 */
	public static void uninit() {
		configuration.uninit();
	}
	
	public static void v(String tag, String message) {
		if (configuration.debug) {
			String caller = getCallerInfo();
			
			if (!TextUtils.isEmpty(caller)) {
				message = caller + "\n" + message;
			}
			if (TextUtils.isEmpty(tag)) {
				tag = configuration.tag;
			}
			Log.v(tag, message);
			
			if (configuration.writetofile) {
				configuration.handler.sendMessage(configuration.handler.obtainMessage(LogType.VERBOSE.ordinal(), tag + ":\t" + message));
			}
		}
	}

	public static void w(String tag, String message) {
		if (configuration.debug) {
			String caller = getCallerInfo();
			
			if (!TextUtils.isEmpty(caller)) {
				message = caller + "\n" + message;
			}
			if (TextUtils.isEmpty(tag)) {
				tag = configuration.tag;
			}
			Log.w(tag, message);
			
			if (configuration.writetofile) {
				configuration.handler.sendMessage(configuration.handler.obtainMessage(LogType.WARNNING.ordinal(), tag + ":\t" + message));
			}
		}
	}
	
	/**
	 * Delegating keeps both wrapper frames inside DHLog, and getCallerInfo skips consecutive DHLog
	 * frames, so the reported line is still the caller's.
	 */
	public static void d(String msg) {
		d(configuration.tag,msg);
	}
	
	public static void e(String msg) {
		e(configuration.tag,msg);
	}
	
	public static void i(String msg) {
		i(configuration.tag,msg);
	}
	
	public static void v(String msg) {
		v(configuration.tag,msg);
	}
	
	public static void w(String msg) {
		w(configuration.tag,msg);
	}
	
	public static void e(String tag,String msg,Throwable t) {
		if (configuration.debug) {
			String caller = getCallerInfo();
			
			if (!TextUtils.isEmpty(caller)) {
				msg = caller + "\n" + msg;
			}
			
			if (TextUtils.isEmpty(tag)) {
				tag = configuration.tag;
			}
			// The Throwable reaches logcat only; the file line gets the tag and message text
			// without the stack trace.
			Log.e(tag, msg, t);
			
			if (configuration.writetofile) {
				configuration.handler.sendMessage(configuration.handler.obtainMessage(LogType.ERROR.ordinal(), tag + ":\t" + msg));
			}
		}
	}
	
	public static void w(String tag,String msg,Throwable t) {
		if (configuration.debug) {
			String caller = getCallerInfo();
			
			if (!TextUtils.isEmpty(caller)) {
				msg = caller + "\n" + msg;
			}
			if (TextUtils.isEmpty(tag)) {
				tag = configuration.tag;
			}
			Log.w(tag, msg,t);
			
			if (configuration.writetofile) {
				configuration.handler.sendMessage(configuration.handler.obtainMessage(LogType.WARNNING.ordinal(), tag + ":\t" + msg));
			}
		}
	}
	
	public static void e(String msg,Throwable t) {
		e(configuration.tag, msg,t);
	}
	
	public static void w(String msg,Throwable t) {
		w(configuration.tag,msg,t);
	}
}
