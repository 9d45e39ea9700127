package com.cyrozo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CommendLine {
    /**
     * Returns null when command is null or when the process printed nothing before it exited.
     */
    public String CallCommand(String command) throws IOException, InterruptedException {
        String response= null;
        if (command!=null){
            Process process = Runtime.getRuntime().exec(command);
            // Standard error is drained on its own thread, so a child that writes much to it cannot
            // block on a full pipe.
            new Thread(() -> {
                try { while (process.getErrorStream().read() != -1) { } } catch (IOException ignored) { }
            }).start();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // All output is read while the process runs, so a full pipe cannot block it, then its
            // exit is awaited.
            ByteArrayOutputStream arrayOutputStream=new ByteArrayOutputStream();
            for (int i;(i=bufferedReader.read())!=-1;) arrayOutputStream.write(i);
            process.waitFor();
            if (arrayOutputStream.size()>0){
                arrayOutputStream.close();
                process.destroy();
                response=arrayOutputStream.toString();
            }else return response;
        }return response;
    }
}
