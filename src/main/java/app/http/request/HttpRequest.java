/*
 * Sends HTTP requests with HttpURLConnection and reports outcomes to an HttpCallback. postForm,
 * postJson and getWithParams encode a parameter map with ParamEncoder and delegate to postBytes or
 * get. uploadFile builds a multipart body by hand, and downloadFile streams the response body into
 * a file. Each request path treats only status 200 as success and turns any other status into a
 * NetworkErrorException. It routes that or any other exception to notifyError. The connection is
 * disconnected in finally whenever it was opened.
 */
package app.http.request;

import android.accounts.NetworkErrorException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every request method here blocks the calling thread until the response is read, so callers must
 * run them off the main thread (Android rejects network access there). Results from every method
 * reach the callback through runOnMainThread.
 */
public class HttpRequest extends HttpBase {
    public static final String TAG = "HttpRequest" ;


    /**
     * 请求发送bytes数据
     */
    public void postBytes(final String url,byte[] bytes, String contentType, final HttpCallback callback) {
        // conn stays null if the URL or openConnection throws, so finally skips disconnect in that
        // case.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpConfig.CONNECT_TIMEOUT);//设置连接超时
            conn.setRequestMethod("POST");//设置请求类型为post类型
            conn.setReadTimeout(HttpConfig.READ_TIMEOUT);//设置读取超时
            conn.setDoInput(true);// 设置是否从httpUrlConnection读入，默认情况下是true;
            conn.setDoOutput(true);// 设置是否向httpUrlConnection输出
            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("Char-Set", "UTF-8");
            // The length is taken from the byte array, so a 12-byte body sends "12". The header
            // must match the bytes written below.
            conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            OutputStream os = conn.getOutputStream();
            os.write(bytes);// 写入request的body中
            os.flush();
            // The body is fully written and closed before getResponseCode, which sends the request
            // and waits for the status.
            os.close();
            final int code = conn.getResponseCode();//获取相应码
            // Only exactly 200 counts as success; a 201 or 204 goes to onError.
            if (code == 200) {
                final String result =readStream(conn.getInputStream());//得到服务器返回的具体内容
                notifySuccess(url,result,callback);
            } else {
                // The exception is thrown inside the try so the catch reports bad statuses through
                // notifyError, just as it reports transport failures.
                throw new NetworkErrorException(conn.getURL().toString() + " response status is " + code);//连接失败
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(url,e,callback);
        } finally {
            if (conn != null) {
                conn.disconnect();//断开连接
            }
        }
    }

    /**
     * 请求POST表单数据
     */
    public void postForm(String url, Map<String, Object> paramMap, final HttpCallback callback) {
        // The encoded form string is turned into bytes with String.getBytes(), and postBytes then
        // sets Content-Length from that byte count.
        postBytes(url, ParamEncoder.encodeForm(paramMap).getBytes(), "application/x-www-form-urlencoded", callback);
    }

    /**
     * 请求POST数据
     */
    public void postJson(String url, Map<String, Object> params, final HttpCallback callback) {
        postBytes(url, ParamEncoder.encodeJson(params).getBytes(), "application/json", callback);
    }

    /**
     * 请求GET数据带参数
     */
    public void getWithParams(String url, Map<String,Object>params, final HttpCallback callback){
        // Whatever encodeForm returns is appended after a '?', so the url passed in should not
        // already carry a query string.
        String targetUrl=url+"?"+ ParamEncoder.encodeForm(params);
        get(targetUrl,callback);
    }
    /**
     * 请求GET数据
     */
    public void get(final String url,final HttpCallback callback){
        HttpURLConnection connection=null;
        try{
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(HttpConfig.CONNECT_TIMEOUT);
            connection.setReadTimeout(HttpConfig.READ_TIMEOUT);
            // getResponseCode opens the connection itself, so no explicit connect call is needed
            // for GET.
            final int code = connection.getResponseCode();//获取相应码
            if (code == 200) {
                final String result =readStream(connection.getInputStream());//得到服务器返回的具体内容
                notifySuccess(url,result,callback);
            } else {
                throw new NetworkErrorException(connection.getURL().toString() + "response status is " + code);//连接失败
            }
        }catch (Exception e){
            e.printStackTrace();
            notifyError(url,e,callback);
        }finally {
            if (connection!=null){
                connection.disconnect();//断开连接
            }
        }
    }

    /*
     * 从InputStream中读取数据，转换成字符串返回
     * */
    private String readStream(InputStream is) throws IOException {
        // The stream is drained in chunks of up to 1024 bytes until read returns -1. For example,
        // a 2500-byte body is read as 1024, 1024 and 452 bytes.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        while ((length = is.read(buffer)) != -1) {
            bos.write(buffer, 0, length);//从buffer的第0位开始读取length字节，并存储在bos中
        }
        is.close();
        // toString decodes the collected bytes with the platform default charset.
        String result = bos.toString();
        bos.close();

        return result;
    }


    /**
     * 下载文件
     * @param strurl
     * @param fileSavePath
     */
   public static  void downloadFile(String strurl, String fileSavePath,final HttpCallback callback)
    {
        // The method is static, so it creates a throwaway HttpRequest below to reach the instance
        // notify methods.
        HttpURLConnection conn = null;
        try
        {
            URL url = new URL(strurl);
            conn = (HttpURLConnection) url.openConnection();
            // The timeouts here are fixed at 5000 ms instead of using HttpConfig.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
          conn.addRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            if (conn.getResponseCode() == 200)
            {
                // FileOutputStream replaces any existing file at this path. A missing parent
                // directory makes it throw, and the catch reports that through notifyError.
                File file = new File(fileSavePath);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buff = new byte[1024];
                InputStream inputStream = conn.getInputStream();
                int len;
                while ((len = inputStream.read(buff)) != -1)
                {
                    fos.write(buff, 0, len);
                }
                fos.close();
                inputStream.close();
                // On success the callback receives the save path as its result, not the downloaded
                // content.
                new HttpRequest().notifySuccess(strurl, fileSavePath, callback);
            }
            else
            {
                throw new NetworkErrorException(conn.getURL().toString() + " response status is " + conn.getResponseCode());
            }
        }
        catch (Exception e)
        {
            // Unlike the other methods, this catch does not print the stack trace before
            // reporting.
            new HttpRequest().notifyError(strurl, e, callback);
        }
        finally
        {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 上传文件
     *
     * @param strurl        服务器网址
     * @param uploadFilePath 要上传的文件地址
     * @param params        参数
     */
    public void uploadFile(String strurl, String uploadFilePath, HashMap params,final HttpCallback callback)
    {
        // BOUNDARY separates the multipart sections, and Enter is the CRLF line ending multipart
        // headers require.
        String BOUNDARY = "*****";
        String Enter = "\r\n";
        DataOutputStream outputStream;
        DataInputStream inputStream;
        HttpURLConnection httpURLConnection = null;
        try
        {

            FileInputStream fileInputStream;
            File uploadFile = new File(uploadFilePath);
            URL url = new URL(strurl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);

            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            String uploadFileName = uploadFile.getName();

            outputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            outputStream.writeBytes("--" + BOUNDARY + Enter);

            StringBuilder builder = new StringBuilder();
            // The file name is used as both the form field name, and the filename. The line ends
            // with "; " so the parameter pairs follow on the same header.
            builder.append("Content-Disposition: form-data; name=\"" + uploadFileName + "\"; filename=\"" + uploadFileName + "\"; ");

            int totalparam = params.size();
            int curparam = 0;
            for (Iterator iter = params.keySet().iterator(); iter.hasNext();) {
                Object name = iter.next();
                // Each entry becomes key="value". For example, a map {a=1, b=2} yields a="1";
                // b="2", in HashMap iteration order.
                builder.append(String.format("%s=\"%s\"", name, params.get(name)));
                // 除了最后这一个，全加;
                if (curparam < totalparam - 1)
                    builder.append("; ");
                curparam++;
            }


            builder.append(Enter);

            builder.append("Content-Type: application/octet-stream").append(Enter);
            // The empty line ends the part headers, and the raw file bytes start right after it.
            builder.append(Enter);
            outputStream.writeBytes(builder.toString());

            fileInputStream = new FileInputStream(uploadFile);
            int bytes = 0;
            byte[] bufferOut = new byte[1024];
            inputStream = new DataInputStream(fileInputStream);
            // The file is copied into the request in chunks of up to 1024 bytes.
            while ((bytes = inputStream.read(bufferOut)) != -1)
            {
                outputStream.write(bufferOut, 0, bytes);
            }
            inputStream.close();

            outputStream.writeBytes(Enter);
            outputStream.flush();

            // The closing delimiter is the boundary with "--" on both sides, which ends the
            // multipart body.
            outputStream.writeBytes("--" + BOUNDARY + "--" + Enter);
            outputStream.flush();
            outputStream.close();
            fileInputStream.close();


            // The response is read only after the body stream is closed, because getResponseCode
            // completes the request.
            int code = httpURLConnection.getResponseCode();
            if (code == 200) {
                notifySuccess(strurl, readStream(httpURLConnection.getInputStream()), callback);
            } else {
                throw new NetworkErrorException(httpURLConnection.getURL().toString() + " response status is " + code);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            notifyError(strurl, e, callback);
        }
        finally
        {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public void notifyError(final String url, final Throwable error, final HttpCallback callback) {
        // callback.onError runs only when the posted Runnable runs, not on the calling thread. The
        // url, error and callback are captured as final values for that later call.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(url, error);
            }
        });
    }

    public void notifySuccess(final String url, final Object result, final HttpCallback callback) {
        // The result is typed Object, so it can be the response text from readStream or, for
        // downloadFile, the file path.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(url, result);
            }
        });
    }
}
