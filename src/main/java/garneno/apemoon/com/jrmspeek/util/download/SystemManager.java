/*
 * Runs shell commands as child processes and waits for each to finish. RootCommand starts a su
 * shell, writes the given command and an exit line to its standard input, and returns the shell's
 * exit code, or -1 if anything throws. setPermission runs chmod 644 on one path directly, and
 * errors are only printed.
 */
package garneno.apemoon.com.jrmspeek.util.download;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;

public class SystemManager {

	/**
	 * 通过 su 执行需要 ROOT 权限的命令 e.g："mount -o rw", "mount -o ro" etc.
	 * 
	 * @param command
	 * @return int 进程退出码，出错时返回 -1
	 */
	public static int RootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		int exitCode = -1;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\n");
			// The trailing exit ends the su shell; without it waitFor would keep waiting, because
			// the input stream is only closed after waitFor returns.
			os.writeBytes("exit\n");
			os.flush();
			exitCode = process.waitFor();
			Log.d("SystemManager", "i:" + exitCode);
		} catch (Exception e) {
			Log.d("SystemManager", e.getMessage());
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}

		return exitCode;
	}

	/**
	 * 改变文件的模式：所有人可读，只有本应用可写（644），命令结束后才返回
	 * 
	 * @param filePath
	 */
	public static void setPermission(String filePath){
		// Passing an argument array keeps a path containing spaces as one argument instead of
		// splitting it.
		String[] command = {"chmod", "644", filePath};
		Runtime runtime = Runtime.getRuntime();
		try {
			Process process = runtime.exec(command);
			process.waitFor();
			process.destroy();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}
}
