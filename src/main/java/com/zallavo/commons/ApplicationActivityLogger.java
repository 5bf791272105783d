package com.zallavo.commons;

import com.rentario.oss.HTMLTools;
import com.rentario.oss.log.ClassLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility class for logging generic application activity in an
 * application-wide manner.
 */
public class ApplicationActivityLogger
{
	/**
	 * Class-specific diagnostic logger.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( ApplicationActivityLogger.class );


	/**
	 * Log activity. The event is required; additional data is optional.
	 *
	 * @param   timestamp  Timestamp that indicates when the activity occurred.
	 * @param   user       Identifier of the user involved in the activity, if applicable.
	 * @param   event      Identifier or description of the event.
	 * @param   details    Optional details of the activity (will be escaped).
	 */
	public void logActivity( @Nullable final String timestamp, @Nullable final String user, @NotNull final String event, @Nullable final String details )
	{
		// Build up activity log record in XML-compatible format:

		final StringBuilder sb = new StringBuilder();
		// The log record is built in the same element order on every call; optional elements are
		// simply omitted when null.
		sb.append( "<ApplicationActivity>" );

		if ( timestamp != null )
		{
			sb.append( "<timestamp>" );
			sb.append( timestamp );
			sb.append( "</timestamp>" );
		}

		if ( user != null )
		{
			sb.append("<user>");
			sb.append(user);
			sb.append("</user>");
		}

		sb.append( "<event>" );
		// Only details are escaped; timestamp, user and event are appended as given and must
		// already be valid character data.
		sb.append(event);
		sb.append("</event>");

		if ( details != null )
		{
			sb.append( "<details>" );
			sb.append( HTMLTools.escapeCharacterData( details ) );
			sb.append( "</details>" );
		}

		sb.append( "</ApplicationActivity>" );

		// Log activity as info-level message:

		LOG.info( sb.toString() );
	}
}
