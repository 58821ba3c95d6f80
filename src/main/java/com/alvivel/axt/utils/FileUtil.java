/*
 * Reads a whole text file in the given charset and returns its lines joined without separators, or
 * null when the path is not a regular file.
 */
package com.alvivel.axt.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

    /** 
     * 以字符为单位读取文件，常用于读文本，数字等类型的文件 
     * @param filePath 文件路径
     * @param charsetName 编码
     */  
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        StringBuilder fileContent = new StringBuilder("");
        // Missing paths and directories give null, but an empty file gives an empty builder.
        if(!file.isFile()) {  
            return null;
        }
  
        BufferedReader reader = null;  
        FileInputStream fis = null;
        try {  
            fis = new FileInputStream(file);
            InputStreamReader is = new InputStreamReader(fis, charsetName);
            reader = new BufferedReader(is);    
            String line = null;  
            // readLine drops line terminators, so lines "ab" and "cd" come back as "abcd".
            while((line = reader.readLine()) != null){
                fileContent.append(line);
            }  
            return fileContent;
        } catch (IOException e) {
            e.printStackTrace();  
        } finally {  
            // Closing the reader closes the wrapped stream too; the stream is closed directly only
            // if the reader was never built.
            if (reader != null){
                try {  
                    reader.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }  
        // Reached only after an IOException, returning the lines read before it.
        return fileContent;
    }
}
