/*
 * Image compression front end configured through the nested Builder. The synchronous entry points
 * compressFile, compressAll and decodeBitmap run an ImageCompressor on the caller's thread, meant
 * to be a worker thread. startCompress instead queues one task per image on AsyncTask's serial
 * executor. Each task reports start, success or failure by posting messages to a main-looper
 * Handler, whose handleMessage forwards them to the listener. Output goes to the app's external
 * cache subfolder unless outputPath is set. sourcePaths is the builder's own list, and the batch
 * methods empty it while iterating.
 */
package com.lc.btl.compress.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.lc.stl.helper.ContextHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.ImageChecker;

// 图片压缩，通过 LCCompress.Builder 进行配置并链式调用启动压缩
public class LCCompress implements Handler.Callback {
    public List<String> sourcePaths;//文件地址

    public String outputPath;//输出路径

    public OnCompressListener listener;//回调

    public Handler handler;

    /**
     * Passed to ImageChecker.needCompress in startCompress; an image it exempts is reported with
     * its original file.
     */
    public int ignoreSize;

    public Builder builder;

    public LCCompress(Builder builder){
        this.builder = builder;
        this.sourcePaths = builder.sourcePaths;
        this.outputPath = builder.outputPath;
        this.listener = builder.listener;
        this.ignoreSize = builder.ignoreSize;
        // Messages posted from worker tasks are handled on the main thread, whatever thread builds
        // this instance.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static Builder builder(){
        return new Builder();
    }

    @Override public boolean handleMessage(Message msg) {
        // Without a listener, messages are dropped.
        if (listener == null) return false;
        // what codes: 0 is success with a CompressResult, 1 is start, 2 is failure with a
        // CompressException; both overloads of onSuccess or onError fire for each.
        switch (msg.what) {
            case 0:
                CompressResult result = (CompressResult) msg.obj;
                listener.onSuccess(result.file);
                listener.onSuccess(result.file, result.key);
                break;

            case 1:
                listener.onStart();
                break;

            case 2:
                CompressException exception = (CompressException) msg.obj;
                listener.onError(exception.getCause());
                listener.onError(exception.getCause(), exception.key);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * 单张图片同步压缩
     * @param path 图片路径
     */
    @WorkerThread
    public final File compressFile(String path) throws Exception{
        // Each call creates a new output file unless outputPath names a file, which is then
        // overwritten.
        return new ImageCompressor(path, createOutputFile(ImageChecker.getSuffix(path)), builder).compressAndSave();
    }

    /**
     * 批量图片压缩
     */
    @WorkerThread
    public final List<File> compressAll() throws Exception{
        // Non-image paths are skipped silently, and each handled path is removed from sourcePaths,
        // so a second call finds the list empty; an exception stops the loop with that path and
        // the rest still queued.
        List<File> files = new ArrayList<File>();
        Iterator<String> iterator = sourcePaths.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            if (ImageChecker.isImage(path)) {
                files.add(new ImageCompressor(path, createOutputFile(ImageChecker.getSuffix(path)), builder).compressAndSave());
            }
            iterator.remove();
        }
        return files;
    }

    /**
     * 直接解码压缩图
     * @param path 图片路径
     */
    @WorkerThread
    public final Bitmap decodeBitmap(String path) throws Exception{
        // Uses the two-argument constructor, so nothing is written to disk.
        return new ImageCompressor(path, builder).decodeCompressed();
    }

    /**
     * 默认压缩子目录
     */
    private static final String DEFAULT_DISK_CACHE_DIR = "lc_compress_img_cache";

    @Nullable public final File getCacheDir(Context context){
        return getDiskCacheDir(context,DEFAULT_DISK_CACHE_DIR);
    }

    @Nullable public final File getDiskCacheDir(Context context,String cacheName){
        File external = context.getExternalCacheDir();
        if (external != null){
            File file = new File(external,cacheName);
            // The folder is reused if present or created; if creation fails null is returned.
            if((file.exists() && file.isDirectory())|| file.mkdirs()){
                return file;
            } else{
                return null;
            }
        }else{
            // Without external storage no fallback folder is tried, and null is returned.
            if(Log.isLoggable("lc_compress",Log.ERROR)){
                Log.e("lc_compress","default disk cache dir is null");
            }
            return null;
        }
    }

    /**
     * 创建输出文件
     * @param suffix 文件后缀
     */
    public final File createOutputFile(String suffix) throws NullPointerException{
        // A set outputPath that is a folder takes each image under its own name, as the default
        // cache folder does; any other set outputPath is the one file returned on every call.
        String path = outputPath;
        if(TextUtils.isEmpty(path) || new File(path).isDirectory()){
            // An unset outputPath relies on the app's external cache folder; if getCacheDir
            // returns null, this dereference throws NullPointerException, as the throws clause
            // declares.
            String cacheDirPath = TextUtils.isEmpty(path) ? getCacheDir(ContextHelper.getAppContext()).getAbsolutePath() : path;
            // The name joins the millisecond clock with a random number to keep files from the
            // same millisecond apart.
            String fileName = System.currentTimeMillis() + "" + ((int) (new Random().nextLong()*1000));
            StringBuilder sb = new StringBuilder();
            sb.append(cacheDirPath);
            sb.append("/");
            sb.append(fileName);
            // A missing suffix defaults to .jpg; otherwise the suffix is appended as given, with
            // no dot added.
            sb.append(TextUtils.isEmpty(suffix) ? ".jpg" : suffix);
            path = sb.toString();
        }
        return new File(path);
    }

    @UiThread
    public final void startCompress(){
        //图片列表为空时回调错误
        if(sourcePaths==null||
                sourcePaths.size()==0&&listener!=null){
            listener.onError(new NullPointerException("image file cannot be null"));
        }

        Iterator<String> iterator = sourcePaths.iterator();

        while (iterator.hasNext()){
            final String path = iterator.next();
            if(ImageChecker.isImage(path)){
                // Tasks run one at a time, in load order, on the process-wide serial executor
                // shared with other AsyncTask users.
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //压缩开始
                            handler.sendMessage(handler.obtainMessage(1));
                            File result;
                            if(ImageChecker.needCompress(ignoreSize,path)){
                                result = new ImageCompressor(path,createOutputFile(ImageChecker.getSuffix(path)),builder).compressAndSave();
                            }else{
                                // Images exempted by needCompress are reported with the original
                                // file unchanged.
                                result = new File(path);
                            }
                            handler.sendMessage(handler.obtainMessage(0,new CompressResult(true,result,path)));
                        } catch (IOException e) {
                            // I/O and other failures are reported the same way, as a what=2
                            // message keyed by the source path.
                            handler.sendMessage(handler.obtainMessage(2,new CompressException(path, e)));
                        } catch (Exception e) {
                            handler.sendMessage(handler.obtainMessage(2,new CompressException(path, e)));
                        }
                    }
                });
            }else{
                if (listener != null) {
                    // Unreadable paths are reported at once on the calling thread, not through the
                    // handler, and only through the one-argument onError.
                    listener.onError(new IllegalArgumentException("can not read the path : " +path));
                }
            }
            // Each path leaves sourcePaths once handled, so the builder's list is empty afterward.
            iterator.remove();
        }
    }

    /**
     * builder 内部类
     */
    public static class Builder {
        public List<String> sourcePaths;//文件地址

        public String outputPath;//输出路径

        public OnCompressListener listener;//回调

        public int ignoreSize = 1000;//忽略大小

        public boolean needScale = true;//是否按最大宽高缩放

        /**
         * When true, scaling keeps the aspect ratio; when false each axis scales to its own limit.
         */
        public boolean keepScale = true;

        public boolean checkProduct = false;//是否按 targetProduct 控制宽高乘积

        /**
         * Target for width times height, used only with checkProduct and only above 10000.
         */
        public long targetProduct = 0;

        public int maxWidth = 1080;

        public int maxHeight = 1920;

        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        /**
         * Quality for Bitmap.compress, 0 to 100; lossless formats such as PNG ignore it.
         */
        public int quality = 80;

        public Builder(){
            sourcePaths = new ArrayList<String>();
        }

        /**
         * 宽高控制
         * @param maxWidth 最大宽度
         */
        public Builder setMaxWidth(int maxWidth){
            this.maxWidth = maxWidth;
            return this;
        }

        /**
         * 宽高控制
         * @param maxHeight 最大高度
         */
        public Builder setMaxHeight(int maxHeight){
            this.maxHeight = maxHeight;
            return this;
        }

        /**
         * 是否需要进行最大宽高压缩
         * @param needScale true 需要比例压缩，反之则不控制比例压缩
         */
        public Builder setNeedScale(boolean needScale){
            this.needScale = needScale;
            return this;
        }

        /**
         * 压缩图片的输出路径（默认保存在外部缓存目录 lc_compress_img_cache 下）
         * @param outputPath 输出路径：文件夹时每张图片各自命名保存在其中，否则为输出文件
         */
        public Builder setCompressImgPath(String outputPath){
            this.outputPath = outputPath;
            return this;
        }

        /**
         * 压缩图片类型（默认 jpeg）
         */
        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat){
            this.compressFormat = compressFormat;
            return this;
        }

        /**
         * 图片压缩 Listener
         * @param compressListener 压缩开始、成功、失败的回调
         */
        public Builder setCompressListener(OnCompressListener compressListener){
            this.listener = compressListener;
            return this;
        }

        /**
         * 不压缩大小
         * @param ignoreSize 忽略压缩的大小阈值
         */
        public Builder ignoreBy(int ignoreSize){
            this.ignoreSize = ignoreSize;
            return this;
        }

        /**
         * 图片压缩操作
         */
        public void launch(){
            // Builds a fresh LCCompress each time; compression then runs asynchronously, with
            // results through the listener.
            build().startCompress();
        }

        public Builder load(String path){
            this.sourcePaths.add(path);
            return this;
        }

        public Builder load(File file){
            this.sourcePaths.add(file.getAbsolutePath());
            return this;
        }

        public Builder load(List<String> paths){
            this.sourcePaths.addAll(paths);
            return this;
        }

        public Builder setQuality(int quality){
            this.quality = quality;
            return this;
        }

        public Builder setKeepScale(boolean keepScale){
            this.keepScale = keepScale;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig){
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setCheckProduct(boolean checkProduct){
            this.checkProduct = checkProduct;
            return this;
        }

        public Builder setTargetProduct(long targetProduct){
            this.targetProduct = targetProduct;
            return this;
        }

        public final LCCompress build(){
            return new LCCompress(this);
        }

        /**
         * The get and getBitmap methods run synchronously on the calling thread and throw on
         * failure instead of calling the listener.
         */
        public File get(String path) throws Exception{
            return build().compressFile(path);
        }

        /**
         * Compresses every loaded image and empties the builder's path list.
         */
        public List<File> get() throws Exception{
            return build().compressAll();
        }

        public File get(File file) throws Exception{
            return build().compressFile(file.getAbsolutePath());
        }

        public Bitmap getBitmap(String path) throws Exception{
            return build().decodeBitmap(path);
        }

        public Bitmap getBitmap(File file) throws Exception{
            return build().decodeBitmap(file.getAbsolutePath());
        }
    }
}
