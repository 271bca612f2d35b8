/*
 * Holds shared static storage paths and constants. The two public directory strings are computed
 * once, when the class loads. Each of the four context methods builds a subfolder of the app's
 * internal files directory, creates it with its parents if absent, and returns the path ending in
 * a slash, so callers can append a file name directly. The class also holds the colour palettes
 * and the gallery request code.
 */
package app.resources;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import thank.you.greetings.R;

public class StoragePaths 
{
    /**
     * Evaluated once during static initialisation, so later changes to external storage are not
     * reflected.
     */
    public static String invitationsDir = Environment.getExternalStorageDirectory() + "/Invitations/";
    public static String picturesDir    = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/";
    public static String tempDir(Context context){
        // Creating the folder here lets callers write into the returned path at once without
        // checking that it exists.
        File dir = new File(context.getFilesDir().getAbsolutePath()+"/temp/");
        if(!dir.exists()){
            dir.mkdirs();
        }
        return context.getFilesDir().getAbsolutePath() + "/temp/";
    }

    public static String templatesDir(Context context){
        File dir = new File(context.getFilesDir().getAbsolutePath()+"/templates/");
        if(!dir.exists()){
            dir.mkdirs();
        }
        return context.getFilesDir().getAbsolutePath() + "/templates/";
    }

    public static String thumbnailsDir(Context context){
        File dir = new File(context.getFilesDir().getAbsolutePath()+"/thumbnails/");
        if(!dir.exists()){
            dir.mkdirs();
        }
        return context.getFilesDir().getAbsolutePath() + "/thumbnails/";
    }

    public static String getStickersPath(Context context){
        File dir = new File(context.getFilesDir().getAbsolutePath()+"/stickers/");
        if(!dir.exists()){
            dir.mkdirs();
        }
        return context.getFilesDir().getAbsolutePath() + "/stickers/";
    }
    /**
     * The entries are colour resource IDs, not ARGB values, and must be resolved through resources
     * before use. colorPalette has ten entries and darkColorPalette has five.
     */
    public static int[] colorPalette     = new int[]{ R.color.cpBlue, R.color.cpGreen, R.color.cpPink, R.color.cpPurple, R.color.cpYellow, R.color.p6, R.color.p11, R.color.p16, R.color.p19, R.color.p24};
    public static int[] darkColorPalette = new int[]{ R.color.cpDBlue, R.color.cpDGreen, R.color.cpDPink, R.color.cpDPurple, R.color.cpDYellow };
    public static int galleryRequestCode    = 100;
}
