/*
 * Sends a statistics record to the server as a JSON POST and retries when it fails. sendPost opens
 * a connection to Constant.URL, writes the record's JSON text and reads the response. Any
 * exception bumps the instance counter executeTimes, and sendPost calls itself again. These
 * recursive calls share that counter, so Init_executeTimes resets it before a fresh send.
 */
package com.ys.statistics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {
	/**
	 * Number of failed attempts so far; it is read and raised only in the catch block of sendPost.
	 */
	private int executeTimes = 0;
	
	/**
	 * Returns the next count without storing it; the catch block assigns the result.
	 */
	private int Add_executeTimes(){
		return this.executeTimes + 1;
	}
    
    public void Init_executeTimes(){
    	this.executeTimes = 0;
    }
     
    // 向指定 URL 发送POST方法的请求
    public String sendPost(final StatisticsData YSData) {
    	
        // Returns the response lines joined without line breaks, from the attempt that succeeded, or
        // "" when all three fail.
        BufferedReader in = null;
        String result = "";
        
        try {
                URL url = new URL(Constant.URL);
                YSDebug.Log("constant.url", Constant.URL);
                
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);

                //关键代码
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8"); // 设置请求参数格式
                
                // 发送POST请求必须设置如下两行
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.connect();
                // 获取URLConnection对象对应的输出流
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());       
                // The body is the record's JSON text in UTF-8, matching the charset named in the
                // Content-Type header.
                dos.write(YSData.JSONToString().getBytes("UTF-8"));
                dos.flush();
                dos.close();
                
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = "";
                while ((line = in.readLine()) != null) {
                        // Lines are appended with no separator, so line breaks in the response are
                        // dropped.
                        result += line;
                }
                YSDebug.Log("states", result);
                
        } catch (Exception e) {
        	executeTimes = Add_executeTimes();
        	// The first failure gives count 1 and a retry, and the second gives 2 and a retry. The
        	// third failure gives 3 and stops, so there are at most three attempts.
        	if(executeTimes < 3){
	        	YSDebug.Log("发送 POST 请求出现异常！继续发送"+" 异常信息为", e.toString());
	            e.printStackTrace();
	            result = sendPost(YSData);// 重试发送
        	}else{
        		YSDebug.Log("发送 POST 异常超过最高次数！停止发送"+" 异常信息为", e.toString());
                e.printStackTrace();
        	}
        }   
        //使用finally块来关闭输入流  
        finally{  
            // in stays null when the failure came before the response stream was opened.
            if(in!=null){  
                try{  
                    in.close();  
                }     
                catch(Exception ex){  
                    ex.printStackTrace();  
                }  
            }  
        }  
        return result;  
    }
}
