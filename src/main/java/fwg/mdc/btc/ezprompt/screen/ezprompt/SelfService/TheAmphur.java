/*
 * Top-level result pairing a Head with a Body. Its main method reads the JSON file named by the
 * first argument as UTF-8. It parses that file with a Gson that routes TheAmphur through
 * AmphursDeserializer, then prints the result.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TheAmphur {
    public Head head;
    public Body body;

    @Override
    public String toString() {
        return super.toString() +
                "{head=" + head +
                ", body=" + body +
                "}";
    }

    public static void main(String[] args) {
        try {
            // With no argument, main does nothing.
            if (args.length > 0) {
                File f = new File(args[0]);
                // try-with-resources closes the file stream even when parsing throws.
                try (InputStream ins = new FileInputStream(f)) {
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(TheAmphur.class, new AmphursDeserializer())
                            .create();

                    TheAmphur result = gson.fromJson(
                            new InputStreamReader(ins, "UTF-8"),
                            TheAmphur.class);
                    System.out.println("result = " + result);
                }
            }
        } catch (Exception ex) {
            // Any failure, such as a missing file or malformed JSON, is printed here, and main
            // returns normally.
            ex.printStackTrace();
        }
    }

}
