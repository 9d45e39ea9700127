package com.cyrozo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CommendLine {
    /**
     * Returns null when command is null or when no output is ready to read once the process has
     * exited.
     */
    public String CallCommand(String command) throws IOException, InterruptedException {
        String response= null;
        if (command!=null){
            Process process = Runtime.getRuntime().exec(command);
            // Blocks until the process exits, so all output is read afterwards.
            process.waitFor();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // With no buffered output at this point, nothing is read and null is returned.
            if (bufferedReader.ready()){
                ByteArrayOutputStream arrayOutputStream=new ByteArrayOutputStream();
                for (int i;(i=bufferedReader.read())!=-1;) arrayOutputStream.write(i);
                arrayOutputStream.close();
                process.destroy();
                response=arrayOutputStream.toString();
            }else return response;
        }return response;
    }
}
