/*
 * Compares the local client version with the one a server reports and, on request, downloads the
 * matching native installer into the temp directory and launches it. checkValidVersion must run
 * first, because it stores both base versions in fields that the download method, the progress
 * window and the worker all read. The installer URL comes from NativeInstallerLinks for the
 * current operating system. A DownloaderUI frame shows progress and offers cancel, while a
 * DownloadInstallerWorker streams the file on a background thread, publishes percentages to the
 * frame, and on success starts the installer as a separate process.
 */
package com.zallavo.commons;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.net.UrlTools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import lombok.Getter;

import org.jetbrains.annotations.Nullable;

/**
 * Helper class for native app installation and version check.
 *
 */
public class NativeAppHelper
{
	/**
	 * Supplies the window title, status and error texts, several of which are formatted with the
	 * two version fields.
	 */
	private final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( NativeAppHelper.class, Locale.getDefault() );

	//region Version check.
	private @Nullable String localVersion = null;
	@Nullable String remoteVersion = null;

	/**
	 * Checks if the named service is on the same version as the local version.
	 *
	 * @param zallavoUrl Zallavo server URL.
	 * @return Returns {@code true} if the local version matches the remote version.
	 */
	public boolean checkValidVersion( String zallavoUrl )
	{
		// An unreadable local version throws NullPointerException with this message, so the check
		// fails loudly instead of comparing against null.
		this.localVersion = Objects.requireNonNull(
			ZallavoVersion.getLocalZallavoVersion(),
			"Unable to get the local app version required to check compatibility with the server."
		);
		// removing additional versioning details added to z version (needed for improvement versions)
		this.localVersion = ZallavoVersion.getBaseVersion(this.localVersion);
		// An unreachable server or an empty reply gives null, which is mapped to "" so
		// getBaseVersion gets a non-null string; "" then differs from any non-empty local base
		// version.
		this.remoteVersion = Optional.ofNullable( ZallavoVersion.getRemoteZallavoVersion( UrlTools.toURL( zallavoUrl ) ) ).orElse( "" );
		// removing additional versioning details added to z version (needed for improvement versions)
		this.remoteVersion = ZallavoVersion.getBaseVersion(this.remoteVersion);
		// Example: 2022.2.0-05 and 2022.2.0-07 both reduce to 2022.2.0 and match, while
		// 2022.2.0-05-improvement-04 reduces to 2022.2.0-improvement and does not match 2022.2.0.
		return Objects.equals( this.localVersion, this.remoteVersion );
	}
	//endregion

	//region Native installer.

	/**
	 * Downloads and installs required version of client.
	 *
	 * @param installerLinks Installer links.
	 */
	@SuppressWarnings( "unused" )
	public void downloadAndInstallRequiredVersion( final NativeInstallerLinks installerLinks )
	{
		// remoteVersion is set only by checkValidVersion, so calling this method before it throws
		// NullPointerException.
		final URL installerUrl = installerLinks.withVersion( Objects.requireNonNull( remoteVersion, "Failed to determine remote version" ) ).getForCurrentOperationSystem();

		final String path = installerUrl.getPath();
		// Keeps the text after the last '/', so .../Zallavo_macos_2022_2_0.dmg yields
		// Zallavo_macos_2022_2_0.dmg; that extension later decides how the installer is launched.
		final String installerFileName = path.substring( path.lastIndexOf( '/' ) + 1 );
		final Path installerPath = getInstallerPath( installerFileName );

		final DownloaderUI ui = new DownloaderUI();
		final DownloadInstallerWorker worker = new DownloadInstallerWorker( installerUrl, installerPath, ui );
		// Returns at once; the download runs on a worker thread and this method does not wait for
		// it.
		worker.execute();
	}

	static Path getInstallerPath( final String installerFileName )
	{
		// Files.newOutputStream truncates any earlier file of the same name in the temp directory.
		final Path tempDir = Paths.get( System.getProperty( "java.io.tmpdir" ) );
		return tempDir.resolve( installerFileName );
	}

	//region DownloaderUI
	class DownloaderUI extends JFrame
	{
		final JLabel statusLabel;
		final JProgressBar progressBar;
		private final JButton cancelButton;

		@Getter
		private volatile boolean downloadCancelled = false;

		DownloaderUI()
		{
			this.setTitle( ResourceBundleTools.format( bundle, "downloaderTitle", remoteVersion ) );
			statusLabel = new JLabel( ResourceBundleTools.format( bundle, "downloaderStatusLabelDownloading", localVersion, remoteVersion ) );
			progressBar = new JProgressBar();
			progressBar.setStringPainted( true );

			this.cancelButton = new JButton( bundle.getString( "cancel" ) );
			cancelButton.addActionListener( this::cancel );

			JPanel panel = new JPanel( new BorderLayout() );
			panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
			panel.add( statusLabel, BorderLayout.NORTH );
			panel.add( progressBar, BorderLayout.CENTER );
			panel.add( cancelButton, BorderLayout.SOUTH );

			getContentPane().add( panel );
			// Closing the window exits the whole JVM, whereas the cancel button only disposes the
			// frame.
			setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
			pack();
			setLocationRelativeTo( null );
			setVisible( true );
		}

		void setStatus( String text )
		{
			statusLabel.setText( text );
		}

		void setProgress( int progress )
		{
			progressBar.setValue( progress );
		}

		void cancel( ActionEvent e )
		{
			// Stops the download loop after its current read and makes done skip both error
			// reporting and the installer launch.
			this.downloadCancelled = true;
			this.cancelButton.setEnabled( false );
			statusLabel.setText( bundle.getString( "downloaderStatusLabelCancelled" ) );
			dispose();
		}
	}
	//endregion

	//region DownloadInstallerWorker
	/**
	 * SwingWorker that manages an Zallavo client installer download.
	 */
	class DownloadInstallerWorker
		extends SwingWorker<Void, Integer>
	{
		private final URL installerUrl;
		private final Path installerPath;
		private final DownloaderUI ui;

		DownloadInstallerWorker( URL installerUrl, Path installerPath, DownloaderUI ui )
		{
			this.installerUrl = installerUrl;
			this.installerPath = installerPath;
			this.ui = ui;
		}

		@Override
		protected Void doInBackground()
			throws Exception
		{
			// A separate connection is opened only to learn the total size that the percentages
			// are based on.
			long fileSize = installerUrl.openConnection().getContentLengthLong();

			try ( InputStream in = installerUrl.openStream();
				  OutputStream out = Files.newOutputStream( installerPath ) )
			{
				byte[] buffer = new byte[ 1024 ];
				int bytesRead;
				long totalBytesRead = 0;

				// The read happens before the cancel check, so a chunk read after cancellation is
				// dropped unwritten and the loop ends.
				while ( ( bytesRead = in.read( buffer ) ) != -1 && !ui.isDownloadCancelled() )
				{
					out.write( buffer, 0, bytesRead );
					totalBytesRead += bytesRead;

					// Multiplying before dividing keeps integer precision: 524288 bytes of 2097152
					// gives 52428800 / 2097152 = 25.
					int progress = ( int ) ( totalBytesRead * 100 / fileSize );
					publish( progress );
				}
			}

			// A cancelled download leaves a partial file, which is deleted here.
			if ( ui.isDownloadCancelled() )
			{
				Files.deleteIfExists( installerPath );
			}

			return null;
		}

		@Override
		protected void process( List<Integer> chunks )
		{
			// Runs on the event thread with batched values; applying them in order leaves the bar
			// at the latest percentage.
			for ( int progress : chunks )
			{
				ui.setProgress( progress );
			}
		}

		@Override
		protected void done()
		{
			if ( ui.isDownloadCancelled() ) return;

			try
			{
				get(); // Rethrows any failure from doInBackground
			}
			catch ( InterruptedException ignored )
			{
				// Restores the interrupt flag and returns without showing an error.
				Thread.currentThread().interrupt();
				return;
			}
			catch ( ExecutionException e )
			{
				// The cause is the exception thrown by doInBackground, shown with the remote
				// version in the message.
				reportError( MessageFormat.format( bundle.getString( "downloaderStatusLabelFailed" ), remoteVersion ), e.getCause() );
				return;
			}

			ui.setStatus( bundle.getString( "downloaderStatusLabelCompleted" ) );

			try
			{
				executeInstaller( installerPath );
			}
			catch ( IOException e )
			{
				reportError( MessageFormat.format( bundle.getString( "executeInstallerFailed" ), e.toString() ), e );
				return;
			}

			// The frame closes only after the installer starts; on any error it stays open showing
			// the failure text.
			ui.dispose();
		}

		private void reportError( String message, Throwable e )
		{
			ui.setStatus( message );
			e.printStackTrace();
			JOptionPane.showMessageDialog( null, message + "\n\n" + e, message, JOptionPane.ERROR_MESSAGE );
		}

		private void executeInstaller( Path installerPath )
			throws IOException
		{
			final ProcessBuilder builder = new ProcessBuilder( createInstallerCommand( installerPath ) );
			// The installer shares this JVM's standard streams, and start does not wait for it to
			// finish.
			builder.inheritIO();
			builder.start();
		}
	}

	/**
	 * Creates command to execute installer.
	 *
	 * @param installerPath Path to installer.
	 * @return The list of command header and arguments
	 */
	static List<String> createInstallerCommand( final Path installerPath )
	{
		final List<String> command = new ArrayList<>();
		command.add( installerPath.toString() );
		// On macOS, running an installer requires an additional open command to run it
		if ( command.get( 0 ).endsWith( ".dmg" ) )
		{
			// Example: tmpdir/Zallavo_macos_2022_2_0.dmg becomes [/usr/bin/open,
			// tmpdir/Zallavo_macos_2022_2_0.dmg], while an .exe path is run directly as a
			// one-element command.
			command.add( 0, "/usr/bin/open" );
		}
		return command;
	}

	//endregion
	//endregion
}
