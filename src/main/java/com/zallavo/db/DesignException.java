package com.zallavo.db;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exception thrown when there is a problem in the design component.
 *
 */
public class DesignException
	extends Exception
{
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = -1641870631937634243L;

	/**
	 * Designs relating to this exception.
	 */
	@NotNull
	private final Design _design;

	/**
	 * This error message indicates that the destination folder is also the source folder.
	 */
	public static final String MOVE_TO_SELF = "moveToItself";

	/**
	 * This error message indicates that the destination folder is a subfolder of the source folder.
	 */
	public static final String MOVE_TO_SUB_FOLDER = "moveToSubFolder";

	/**
	 * This error message indicates that there already is an item with the same name as the source in the destination
	 * folder.
	 */
	public static final String MOVE_DUPLICATE = "moveDuplicate";

	/**
	 * This error message indicates that a design is locked.
	 */
	public static final String LOCKED = "Design is locked";

	/**
	 * This error message indicates that a folder still contains items.
	 */
	public static final String FOLDER_NOT_EMPTY = "Folder is not empty";

	/**
	 * Construct exception with the given message.
	 *
	 * @param design  The design that caused the error.
	 * @param message Error message to display.
	 */
	public DesignException( @NotNull final Design design,
	                        @NotNull final String message )
	{
		// The message may be one of the key constants of this class or a plain text message; it is
		// passed on unchanged.
		super( message );
		// The design is kept so that a handler can report or undo work on the exact record that
		// failed.
		_design = design;
	}

	/**
	 * Creates a new exception instance.
	 *
	 * @param design  The design that caused the error.
	 * @param message error message; can be retrieved using the {@link #getLocalizedMessage} method
	 * @param cause   root cause of the exception
	 */
	public DesignException( @NotNull final Design design,
	                        @NotNull final String message,
	                        @Nullable final Throwable cause )
	{
		// The cause may be null, which is the same as having no root cause.
		super( message, cause );
		_design = design;
	}

	/**
	 * Get the design that caused this error.
	 *
	 * @return The design that caused this error.
	 */
	@NotNull
	public Design getDesign()
	{
		return _design;
	}
}
