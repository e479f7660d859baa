/*
 * Static builders for OkHttp request bodies and requests: raw bytes or strings, single files, form
 * fields, and multipart uploads of fields and images. Bodies given with a ProgressListener are
 * passed through ProgressHelper.addProgressRequestListener before they are attached. Each request
 * is tagged with its own URL, which lets DownLoadUtils.cancelCallsWithTag cancel calls by URL. The
 * methods keep no state and can be called in any order.
 */
package com.lc.btl.lf.uploadOrDownload.utils;

import com.lc.btl.lf.uploadOrDownload.helper.ProgressHelper;
import com.lc.btl.lf.uploadOrDownload.listener.ProgressListener;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OKHttpUtils {

    /**
     * Guesses a content type from the file name's extension using the JDK file name map, so
     * "photo.png" usually maps to image/png. Unknown extensions fall back to
     * application/octet-stream, so the result is never null.
     */
    public static String getMimeType(String url) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(url);
        if (type == null)
            type = "application/octet-stream";
        return type;

    }

    public static RequestBody createFileBody(String path) {
        final File file = new File(path);
        final String name = file.getName();
        // Only the file name is used for the guess, so the directory part of the path has no
        // effect.
        final MediaType MEDIA_TYPE = MediaType.parse(getMimeType(name));
        return RequestBody.create(MEDIA_TYPE, file);
    }

    /**
     * Fields are added in the HashMap's iteration order, which is unspecified, so the order of
     * form fields is not guaranteed.
     */
    public static RequestBody buildFormBody(HashMap<String, String> params) {
        FormBody.Builder formBody = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBody.add(entry.getKey(), entry.getValue());
        }
        return formBody.build();
    }

    public static RequestBody buildMultipartBody(HashMap<String, String> params, List<String> imagePaths) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        //添加图片
        for (int index = 0; index < imagePaths.size(); index++) {
            String path = imagePaths.get(index);
            File file = new File(path);
            String mimeType = getMimeType(file.getName());
            // Every file goes under the same field name "image", so the server receives repeated
            // parts with one name, each with its own file name and guessed type. An empty list
            // adds no file parts.
            multipartBodyBuilder.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
        }
        return multipartBodyBuilder.build();
    }

    public static RequestBody buildImagesBody(List<String> imagePaths) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //添加图片
        for (int index = 0; index < imagePaths.size(); index++) {
            String path = imagePaths.get(index);
            File file = new File(path);
            String mimeType = getMimeType(file.getName());
            multipartBodyBuilder.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
        }
        return multipartBodyBuilder.build();
    }

    /**
     * The null media type means the body supplies no Content-Type of its own.
     */
    public static RequestBody createRawFileBody(String path) {
        final File file = new File(path);
        final String name = file.getName();
        getMimeType(name);
        return RequestBody.create(null, file);
    }

    /**
     * Uploads a file with PUT as a raw body and passes that body through ProgressHelper with the
     * listener.
     */
    public static Request getPutRequest(String url, String localPath, ProgressListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).put(ProgressHelper.addProgressRequestListener(createRawFileBody(localPath), listener)).tag(url);
        return builder.build();
    }

    /**
     * Posts the bytes as they are, with no content type from the body.
     */
    public static Request getRequest(String url, byte[] body) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(RequestBody.create(null, body)).tag(url);
        return builder.build();
    }

    public static Request getRequest(String url, byte[] body, ProgressListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(ProgressHelper.addProgressRequestListener(RequestBody.create(null, body), listener)).tag(url);
        return builder.build();
    }

    /**
     * With a null media type, OkHttp encodes the string as UTF-8 and sets no specific content
     * type.
     */
    public static Request getRequest(String url, String body) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(RequestBody.create(null, body)).tag(url);
        return builder.build();
    }

    /**
     * Posts a single file whose content type is guessed from its name, passed through
     * ProgressHelper with the listener.
     */
    public static Request getRequest(String url, String localPath, ProgressListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(ProgressHelper.addProgressRequestListener(createFileBody(localPath), listener)).tag(url);
        return builder.build();
    }

    /**
     * Posts all images as a multipart form with no other fields.
     */
    public static Request getRequest(String url, List<String> imagePaths) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(buildImagesBody(imagePaths)).tag(url);
        return builder.build();
    }

    public static Request getRequest(String url, List<String> imagePaths, ProgressListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(ProgressHelper.addProgressRequestListener(buildImagesBody(imagePaths), listener)).tag(url);
        return builder.build();
    }

    public static Request getRequest(String url, HashMap<String, String> body) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(buildFormBody(body)).tag(url);
        return builder.build();
    }

    /**
     * Combines the text fields and image parts in one multipart form body.
     */
    public static Request getRequest(String url, HashMap<String, String> params, List<String> imagePaths) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(buildMultipartBody(params, imagePaths)).tag(url);
        return builder.build();
    }

    /**
     * No body method is set, so OkHttp builds a GET, which is what download uses.
     */
    public static Request getRequest(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).tag(url);
        return builder.build();
    }
}
