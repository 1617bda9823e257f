package com.velretor.islamic.englishlectures;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Each row shows names[position] and acts on links[position], so both arrays must line up index
 * for index.
 */
public class VideoArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] names;
	private final String[] links;
	private final String category;
	private final String storingPath;

	public VideoArrayAdapter(Context context, String[] names, String[] values, String category, String storingPath) {
		super(context, R.layout.activity_video_lectures, names);
		this.context = context;
		this.names = names;
		this.links = values;
		this.category = category;
		this.storingPath = storingPath;
	}
	
	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
        ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a fresh row and ignores any view passed in for reuse.
        rowView = inflater.inflate(R.layout.activity_video_lectures, null);
        // configure view holder
        viewHolder = new ViewHolder();
        viewHolder.txt = (TextView) rowView.findViewById(R.id.label);
        viewHolder.logo1 = (ImageView) rowView.findViewById(R.id.logo1);
        viewHolder.logo2 = (ImageView) rowView.findViewById(R.id.logo2);

        rowView.setTag(viewHolder);

        // fill data
        viewHolder.txt.setText(names[position]);
        viewHolder.txt.setSelected(true); //select text view to make marquee work
        
        // Each button keeps its own row index in its tag, so one listener shape serves every row.
        viewHolder.logo1.setTag(position);
        viewHolder.logo1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = (Integer) v.getTag();
				onlineStream(id);
			}
		});
        viewHolder.logo2.setTag(position);
        viewHolder.logo2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = (Integer) v.getTag();
				download(id);
			}
		});
        return rowView;
    }
	
	private class ViewHolder {
        TextView txt;
        ImageView logo1;
        ImageView logo2;
    }
	
	/**
	 * Mobile or Wi-Fi connected or connecting counts as online, anything else as offline.
	 */
	public boolean haveInternet() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (TabVideo.stateOf(manager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED || TabVideo.stateOf(manager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING || TabVideo.stateOf(manager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING || TabVideo.stateOf(manager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }
	
	/**
	 * Returns 0 both when the server sends no length (getContentLength gives -1) and when any
	 * exception occurs, so 0 means unknown or failed.
	 */
	public long getTotalDownloadSize(String path) 
	{
	    try 
	    {
	       // create the object for the class URL and pass the file path in its constructor
	       URL url = new URL(path);

	       // create an object of HttpURLConnection class and call its method open connection
	       HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

	       urlConnection.setRequestMethod("GET");

	       urlConnection.setDoOutput(false);

	       urlConnection.setConnectTimeout(10000);    
	       long fileLength = urlConnection.getContentLength();
	       
	       //Prevent negative value
	       if(fileLength < 0)
	       {
	    	   fileLength = 0;
	       }
	       urlConnection.disconnect();
	       return fileLength;
	    } 
	    catch (Exception e) 
	    {
	       return 0;
	    }
	 }
	  
	  public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	  /**
	   * This one dialog is shared by every download. The download loop keeps writing only while it
	   * is showing, so closing it with Back stops the writes.
	   */
	  public ProgressDialog pDialog;
	  public int dialogClosed = 0;
	  
	  /**
	   * Only DIALOG_DOWNLOAD_PROGRESS builds a dialog, and it is shown here rather than by the
	   * caller. Any other id returns null.
	   */
	  protected Dialog onCreateDialog(int id) {
	      switch (id) {
	      case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
	          // it's best to use a progress bar for taking care of something like
	          // this
	          pDialog = new ProgressDialog(context);
	          pDialog.setMessage("Downloading file. Please wait...");
	          pDialog.setIndeterminate(false);
	          pDialog.setMax(100);
	          pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	          pDialog.setCancelable(true);
	          pDialog.setCanceledOnTouchOutside(false);
	          pDialog.setIcon(android.R.drawable.stat_sys_download);
	          pDialog.show();
	          return pDialog;
	      default:
	          return null;
	      }
	  }
	
	public void onlineStream(int i){
		if(haveInternet()){
			Uri video = Uri.parse(links[i]);
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setDataAndType(video, "video/*");
	        context.startActivity(intent);
	    }else{
	    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			// set title
			alertDialogBuilder.setTitle("Attention");
			// set dialog message
			alertDialogBuilder
				.setMessage("Internet connection unavailable. Please connect!")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					}
				  });
			// show it
			alertDialogBuilder.show();
	    }
	}
	
	
	public void download(int i){
		if(haveInternet()){
			String prefix = "";
			if(category.equals("Ahmed Deedat")){ prefix = "ad_v"; }
			if(category.equals("Dr. Tahir-ul-Qadri")) { prefix = "dtq_v"; }
			if(category.equals("Dr. Zakir Naik")) { prefix = "dzn_v"; }
			if(category.equals("Mufti Ismail Menk")) { prefix = "mim_v"; }
			// Unknown categories give an empty prefix. For example, "Dr. Zakir Naik" with i = 3
			// gives storingPath/dzn_v3.mp4. DownloadFile builds the same name from prefix and
			// position, so the two must stay in sync.
			String filePath = storingPath+File.separator+prefix+i+".mp4";
			File file = new File(filePath);
			if(file.exists()){
				// Local length is compared with the remote size. Since the remote size falls back
				// to 0, an empty local file also counts as already downloaded. Android refuses
				// network use on this main thread, so the size is asked on a thread of its own.
				final long[] remoteSize = new long[1];
				Thread sizeCheck = new Thread(new Runnable() {
					public void run() {
						remoteSize[0] = getTotalDownloadSize(links[i]);
					}
				});
				sizeCheck.start();
				try {
					sizeCheck.join();
				} catch (InterruptedException e) {
				}
				if(file.length() == remoteSize[0]){
					Toast.makeText(context, "File Already Downloaded", Toast.LENGTH_SHORT).show();
				}else {
					onCreateDialog(DIALOG_DOWNLOAD_PROGRESS);
					new DownloadFile(i, prefix).execute(links[i]);
				}
			}else{
				onCreateDialog(DIALOG_DOWNLOAD_PROGRESS);
				new DownloadFile(i, prefix).execute(links[i]);
			}
		}else{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			// set title
			alertDialogBuilder.setTitle("Attention");
			// set dialog message
			alertDialogBuilder
				.setMessage("Internet connection unavailable. Please connect!")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					}
				  });
			// show it
			alertDialogBuilder.show();
		}
	}

	/**
	 * Shows the toast only after the download loop has set dialogClosed to 1.
	 */
	public void cancelDownloading(){
		if(dialogClosed == 1){
			Toast.makeText(context, "Downloading Canceled", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The name passed in is the file prefix, and position is appended to it to form the target
	 * file name.
	 */
	class DownloadFile extends AsyncTask<String, String, String> {

		int position = 0;
		String file_name = "";
		
		DownloadFile(int pos, String file) {
			this.position = pos;
			this.file_name = file;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... f_url) {
			try {
				URL url = new URL(f_url[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				// getting file length
				int lengthOfFile = connection.getContentLength();

				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(url.openStream());
				// Output stream to write file
				OutputStream output = new FileOutputStream(storingPath+File.separator+file_name+position+".mp4");

				// Reads in 1024-byte chunks on top of the stream's own buffering.
				byte data[] = new byte[1024];

				long total = 0;
				int count;

				while ((count = input.read(data)) != -1) {
					// Once the dialog is gone, later chunks are still read but not written, and
					// the cancel notice runs for each of them.
					if(pDialog.isShowing()){
						total += count;
						// writing data to file
						output.write(data, 0, count);
						// A long product avoids int overflow, e.g. 512000 of 2048000 bytes gives
						// 25. A zero length throws ArithmeticException, which ends in "error!".
						publishProgress(""+(int)((total*100)/lengthOfFile));
					}else{
						dialogClosed = 1;
						cancelDownloading();
					}
				}
				// flushing output
				output.flush();
				// closing streams
				output.close();
				input.close();
				return "";

			} catch (Exception e) {
				// Any failure in opening, reading or writing is reported through this same value.
				return "error!";
			}
		}

		// While downloading the video file
		@Override
		protected void onProgressUpdate(String... progress) {
			// Set progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		// Once the video file is downloaded
		@Override
		protected void onPostExecute(String file_url) {
			// The reference comparison matches because both sides are the same interned literal. A
			// string built at runtime would not match.
			if(file_url == "error!"){
				pDialog.dismiss();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				// set title
				alertDialogBuilder.setTitle("Downloading Canceled");
				// set dialog message
				alertDialogBuilder
					.setMessage("Please try again later")
					.setIcon(android.R.drawable.ic_delete)
					.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							
						}
					  });
				// show it
				alertDialogBuilder.show();
			}else{
				Toast.makeText(context, "Downloading Completed", Toast.LENGTH_SHORT).show();
				pDialog.dismiss();
			}
		}
	}
}
