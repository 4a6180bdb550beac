package com.dorrovik.olevelpreviouspaper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Shows one paper from the "O-Level Papers PDF" folder on external storage, downloading it there
 * first when it is not yet present.
 */
public class PDFViewActivity extends AppCompatActivity {

    PDFView pdfView;
    String file_name;
    private ProgressDialog pDialog;

    // Progress dialog type (0 - for Horizontal progress bar)
    public static final int progress_bar_type = 0;

    // File url to download
    private static String file_url;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);

        pdfView = findViewById(R.id.pdfView);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        // PDF url
        file_url = "http://pastpapers.papacambridge.com/"+getIntent().getStringExtra("url").replace("view.php?id=", "");
        // The title extra doubles as the file name in the folder, so it is checked with
        // isInsideFolder before any file is read or written.
        file_name =getIntent().getStringExtra("title");

        checkNet();

    }

    // The up arrow returns to the screen before, which keeps what it listed.
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void nowGoAhead()
    {/**GETTING REFERENCE TO THE STORAGE**/
        File file= new File(Environment.getExternalStorageDirectory() + "/O-Level Papers PDF"+"/"+file_name);

        // A title such as "../x.pdf" resolves outside the folder and is refused before anything is
        // opened.
        if (!isInsideFolder(new File(Environment.getExternalStorageDirectory(), "O-Level Papers PDF"), file))
        {
            Toast.makeText(this, "Invalid file name", Toast.LENGTH_SHORT).show();
            return;
        }

        /**CHECKING IF FILE IS ALREADY DOWNLOADED OR NOT**/
        if ( file.exists())
        {
            Toast.makeText(this, " File Already Downloaded", Toast.LENGTH_SHORT).show();
            pdfView.documentFitsView();
            pdfView.fromFile(new File(Environment.getExternalStorageDirectory() + "/O-Level Papers PDF"+"/"+file_name))
                    .enableAnnotationRendering(true)
                    .enableDoubletap(true)
                    .scrollHandle(new DefaultScrollHandle(getApplicationContext()))
                    .swipeHorizontal(true)
                    .load();

        }
        else
            {

            Toast.makeText(this, "Downloading ...", Toast.LENGTH_SHORT).show();
            // Downloading the file in a background thread
            new DownloadFileFromURL().execute(file_url);
        }


    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * stops a sibling such as "O-Level Papers PDF2/a.pdf" from passing the prefix test. The folder
     * itself also fails, since its path lacks that separator. If the path cannot be resolved, the
     * file counts as outside.
     */
    private static boolean isInsideFolder(File dir, File file)
    {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * When offline, Retry runs this check again, and each failed retry shows a new dialog. The
     * download starts only once a connection is reported.
     */
    public void checkNet()
    {
        if (ConnectivityReceiver.isConnected()) {
            nowGoAhead();
        }
        else
        {
            ProgressDialog mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setTitle("No Internet");
            mProgressDialog.setProgressNumberFormat(null);
            mProgressDialog.setMessage("Please turn you internet connection on");
            mProgressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener () {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    checkNet();
                }
            });
            mProgressDialog.show();
            Toast.makeText(this, "Sorry! Not connected to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Showing Dialog
     * */
    @Override
    public Dialog onCreateDialog(int id) {
        // progress_bar_type (0) is the only id handled. The pDialog created here is the one
        // onProgressUpdate writes to, so showDialog must run before any progress is published.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }
    /**
     * Downloads file_url into dirRoot/file_name, then loads that file into the viewer.
     * onPostExecute runs and tries the load even when the download failed.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Assigned only inside doInBackground, once the connection has opened.
         */
        File dirRoot;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showing progress bar
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();


                // this will be useful so that you can show a typical 0-100% progress bar
                int lengthOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                dirRoot = new File(Environment.getExternalStorageDirectory(), "O-Level Papers PDF");
                // mkdir creates only this last level, so the storage root must already exist.
                if (! dirRoot.exists()){
                    dirRoot.mkdir();
                }

                File outFile = new File(dirRoot, file_name);
                // The same containment check is repeated on the actual output file. The input is
                // closed before throwing so the stream is not left open.
                if (!isInsideFolder(dirRoot, outFile)) {
                    input.close();
                    throw new IOException("Invalid file name");
                }

                OutputStream output = new FileOutputStream(outFile);

                // Copies in 1024-byte chunks from an 8192-byte buffered stream.
                byte data[] = new byte[1024];

                long total = 0;

                try {
                    while ((count = input.read(data)) != -1) {
                        // Percent is computed in long before the cast. For example, 51200 of 204800
                        // bytes gives 5120000 / 204800 = 25.
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();
                } catch (Exception e) {
                    // A partial file would pass as downloaded on the next open, so it is removed.
                    outFile.delete();
                    throw e;
                } finally {
                    // closing streams, also when the copy fails
                    output.close();
                    input.close();
                }

            } catch (Exception e) {
                // Any failure is logged; onPostExecute still runs afterwards.
                Log.e("Error: ", e.getMessage());
            }

            // The result is always null and onPostExecute does not use it.
            return null;
        }

        /**
         * Updating progress bar
         * */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(progress_bar_type);
            // A load failure is shown to the user as a toast with the exception text.
            try {
            pdfView.fromFile(new File(dirRoot +"/"+file_name))
                    .enableAnnotationRendering(true)
                    .enableDoubletap(true)
                    .scrollHandle(new DefaultScrollHandle(getApplicationContext()))
                    .load();
            }catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(PDFViewActivity.this, e+"", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
