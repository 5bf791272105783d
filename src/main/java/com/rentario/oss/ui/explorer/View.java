package com.rentario.oss.ui.explorer;

import java.util.List;
import javax.swing.DefaultRowSorter;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Way in which an {@link Explorer} shows the files of its folder. The view
 * tells its explorer when the user selects or opens a file.
 */
public interface View
{
	/**
	 * Get the component that shows the files.
	 *
	 * @return Component that shows the files.
	 */
	@NotNull
	JComponent getComponent();

	/**
	 * Show files.
	 *
	 * @param files Files to show.
	 */
	void setFiles( @NotNull List<VirtualFile> files );

	/**
	 * Get the files shown, in the order they are shown.
	 *
	 * @return Files shown.
	 */
	@NotNull
	List<VirtualFile> getFileList();

	/**
	 * Get the selected file.
	 *
	 * @return Selected file; {@code null} if none.
	 */
	@Nullable
	VirtualFile getSelectedFile();

	/**
	 * Select the file shown with the same path as the given file, or none.
	 *
	 * @param file File to select; {@code null} to select none.
	 */
	void setSelectedFile( @Nullable VirtualFile file );

	/**
	 * Get the sorter that sorts and filters the files shown.
	 *
	 * @return Row sorter.
	 */
	@NotNull
	DefaultRowSorter<?, ?> getRowSorter();

	/**
	 * Lay out the files again, after the explorer's thumbnail size, columns or
	 * rows changed.
	 */
	void updateLayout();
}
