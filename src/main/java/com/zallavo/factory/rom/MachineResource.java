package com.zallavo.factory.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract, 'root' machine resource that holds common machinery behavior.
 */
public abstract class MachineResource
	extends Resource
{
	/**
	 * Machine resource base type.
	 */
	public static final String MACHINE_TYPE = "machineType";

	@NotNull
	public final StringValue _machineType = new StringValue( this, false, FieldValue.Protection.EDITABLE, MACHINE_TYPE );
	/**
	 * Whether a machine plugin is used for this machine.
	 */
	public static final String MACHINE_PLUGIN_USED = "machinePluginUsed";

	@NotNull
	public final BooleanValue _machinePluginUsed = new BooleanValue( this, false, FieldValue.Protection.DERIVED, MACHINE_PLUGIN_USED );

	/**
	 * Whether the machine starts automatically.
	 */
	public static final String AUTO_START = "autoStart";

	@NotNull
	public final BooleanValue _autoStart = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, AUTO_START );
	/**
	 * Whether the next cycle is loaded automatically.
	 */
	public static final String NEXT_CYCLE_AUTO_LOAD = "nextCycleAutoLoad";

	@NotNull
	public final BooleanValue _nextCycleAutoLoad = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, NEXT_CYCLE_AUTO_LOAD );
	/**
	 * URL for setup and configuration info,
	 */
	public static final String CONFIGURATION_URL = "configurationURL";

	@NotNull
	public final StringValue _configurationURL = new StringValue( this, false, FieldValue.Protection.EDITABLE, CONFIGURATION_URL );
	/**
	 * URL to read barcode from,
	 */
	public static final String BARCODE_URL = "barcodeURL";

	@NotNull
	public final StringValue _barcodeURL = new StringValue( this, false, FieldValue.Protection.EDITABLE, BARCODE_URL );
	/**
	 * Encoding of the barcode URL.
	 */
	public static final String BARCODE_ENCODING = "barcodeEncoding";

	@NotNull
	public final StringValue _barcodeEncoding = new StringValue( this, false, FieldValue.Protection.EDITABLE, BARCODE_ENCODING );
	/**
	 * URL for error message notification.
	 */
	public static final String ERROR_URL = "errorURL";

	@NotNull
	public final StringValue _errorURL = new StringValue( this, false, FieldValue.Protection.EDITABLE, ERROR_URL );
	/**
	 * Encoding of the error message .
	 */
	public static final String ERROR_ENCODING = "errorEncoding";

	@NotNull
	public final StringValue _errorEncoding = new StringValue( this, false, FieldValue.Protection.EDITABLE, ERROR_ENCODING );
	/**
	 * URL for operator feedback.
	 */
	public static final String FEEDBACK_URL = "feedbackURL";

	@NotNull
	public final StringValue _feedbackURL = new StringValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_URL );
	/**
	 * JDBC database driver to access the feedback URL.
	 */
	public static final String FEEDBACK_DATABASE_DRIVER = "feedbackDatabaseDriver";

	@NotNull
	public final StringValue _feedbackDatabaseDriver = new StringValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_DATABASE_DRIVER );
	/**
	 * User to use when accessing the feedback database via the feedback URL.
	 */
	public static final String FEEDBACK_DATABASE_USER = "feedbackDatabaseUser";

	@NotNull
	public final StringValue _feedbackDatabaseUser = new StringValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_DATABASE_USER );
	/**
	 * Password to use when accessing the feedback database via the feedback URL.
	 */
	public static final String FEEDBACK_DATABASE_PASSWORD = "feedbackDatabasePassword";

	@NotNull
	public final StringValue _feedbackDatabasePassword = new StringValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_DATABASE_PASSWORD );
	/**
	 * Filter expression to filter for relevant feedback data.
	 */
	public static final String FEEDBACK_FILTER = "feedbackFilter";

	@NotNull
	public final StringValue _feedbackFilter = new StringValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_FILTER );
	/**
	 * Encoding of the feedback data.
	 */
	public static final String FEEDBACK_ENCODING = "feedbackEncoding";

	@NotNull
	public final StringValue _feedbackEncoding = new StringValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_ENCODING );
	/**
	 * Polling interval for reading the feedback information.
	 */
	public static final String FEEDBACK_POLLTIME = "feedbackPolltime";

	@NotNull
	public final IntValue _feedbackPolltime = new IntValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_POLLTIME );
	/**
	 * Whether feedback data is always treated as modified.
	 */
	public static final String FEEDBACK_ALWAYS_MODIFIED = "feedbackAlwaysModified";

	@NotNull
	public final BooleanValue _feedbackAlwaysModified = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_ALWAYS_MODIFIED );
	/**
	 * Whether feedback data is deleted after processing.
	 */
	public static final String FEEDBACK_DELETE = "feedbackDelete";

	@NotNull
	public final BooleanValue _feedbackDelete = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_DELETE );
	/**
	 * Delay before feedback data is deleted.
	 */
	public static final String FEEDBACK_DELETE_AFTER = "feedbackDeleteAfter";

	@NotNull
	public final IntValue _feedbackDeleteAfter = new IntValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_DELETE_AFTER );
	/**
	 * Location to move processed feedback data to.
	 */
	public static final String FEEDBACK_MOVE_TO_URL = "feedbackMoveToURL";

	@NotNull
	public final StringValue _feedbackMoveToURL = new StringValue( this, false, FieldValue.Protection.EDITABLE, FEEDBACK_MOVE_TO_URL );
	/**
	 * URL to where the plugin can write its output.
	 */
	public static final String PROGRAM_OUTPUT_URL = "programOutputURL";

	@NotNull
	public final StringValue _programOutputURL = new StringValue( this, false, FieldValue.Protection.EDITABLE, PROGRAM_OUTPUT_URL );
	/**
	 * Encoding of the program output.
	 */
	public static final String PROGRAM_OUTPUT_ENCODING = "programOutputEncoding";

	@NotNull
	public final StringValue _programOutputEncoding = new StringValue( this, false, FieldValue.Protection.EDITABLE, PROGRAM_OUTPUT_ENCODING );
	/**
	 * Destination of the start message.
	 */
	public static final String START_DESTINATION_URL = "startDestinationURL";

	@NotNull
	public final StringValue _startDestinationURL = new StringValue( this, false, FieldValue.Protection.EDITABLE, START_DESTINATION_URL );
	/**
	 * Start message sent when an operation starts.
	 */
	public static final String START_MESSAGE = "startMessage";

	@NotNull
	public final StringValue _startMessage = new StringValue( this, false, FieldValue.Protection.EDITABLE, START_MESSAGE );

	/**
	 * Constructs new empty machine resource.
	 *
	 * @param model ROM model.
	 */
	protected MachineResource( @NotNull final RomModel<?> model )
	{
		super( model );

		// Every field added here must also have a case in getFieldValue. Without one, a lookup by
		// name falls through to the superclass.
		addField( _machineType );
		addField( _machinePluginUsed );
		addField( _autoStart );
		addField( _nextCycleAutoLoad );
		addField( _configurationURL );
		addField( _barcodeURL );
		addField( _barcodeEncoding );
		addField( _errorURL );
		addField( _errorEncoding );
		addField( _feedbackURL );
		addField( _feedbackDatabaseDriver );
		addField( _feedbackDatabaseUser );
		addField( _feedbackDatabasePassword );
		addField( _feedbackFilter );
		addField( _feedbackEncoding );
		addField( _feedbackPolltime );
		addField( _feedbackAlwaysModified );
		addField( _feedbackDelete );
		addField( _feedbackDeleteAfter );
		addField( _feedbackMoveToURL );
		addField( _programOutputURL );
		addField( _programOutputEncoding );
		addField( _startDestinationURL );
		addField( _startMessage );
	}

	public MachineResource( @NotNull final RomModel<?> model, @Nullable final nobody parent )
	{
		// When a parent is given, its model replaces the model argument. init runs only after all
		// fields are registered by the chained constructor.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Returns machine resource base type. See {@link #MACHINE_TYPE}.
	 *
	 * @return Machine resource base type.
	 */
	@NotNull
	public String getMachineType()
	{
		// Derived-field pattern, shared by every getter below: the value is recomputed only when
		// the field needs an update, stored through setDerived, and otherwise read back as stored.
		return _machineType.needUpdate() ? _machineType.setDerived( deriveMachineType() ) : _machineType.get();
	}

	@NotNull
	public String deriveMachineType()
	{
		// An empty default makes deriveMachinePluginUsed return false, so an unconfigured machine
		// counts as having no plugin.
		return "";
	}

	public void setMachineType( @NotNull final String machineType )
	{
		_machineType.set( machineType );
	}

	/**
	 * Returns whether a machine plugin is used. By default this is derived
	 * from the machine type, which must not be empty, "NONE" or "MANUAL".
	 *
	 * @return Whether a machine plugin is used.
	 */
	public boolean isMachinePluginUsed()
	{
		// DERIVED field with no setter, so the value only comes from deriveMachinePluginUsed. A
		// subclass overriding that method changes both this result and deriveTraceability.
		return _machinePluginUsed.needUpdate() ? _machinePluginUsed.setDerived( deriveMachinePluginUsed() ) : _machinePluginUsed.get();
	}

	public boolean deriveMachinePluginUsed()
	{
		// Exact, case-sensitive comparison. "", "NONE" and "MANUAL" give false, while "manual" or
		// "NONE " give true. getMachineType may itself derive and store the machine type on first
		// call.
		return !getMachineType().equals( "" ) && !getMachineType().equals( "NONE" ) && !getMachineType().equals( "MANUAL" );
	}

	/**
	 * Returns whether the machine starts automatically.
	 *
	 * @return Automatically start?
	 */
	public boolean isAutoStart()
	{
		return _autoStart.needUpdate() ? _autoStart.setDerived( deriveAutoStart() ) : _autoStart.get();
	}

	public boolean deriveAutoStart()
	{
		// Manual start by default.
		return false;
	}

	public void setAutoStart( final boolean autoStart )
	{
		_autoStart.set( autoStart );
	}

	/**
	 * Returns whether the next cycle should be loaded automatically.
	 *
	 * @return Automatically load the next cycle?.
	 */
	public boolean isNextCycleAutoLoad()
	{
		return _nextCycleAutoLoad.needUpdate() ? _nextCycleAutoLoad.setDerived( deriveNextCycleAutoLoad() ) : _nextCycleAutoLoad.get();
	}

	public boolean deriveNextCycleAutoLoad()
	{
		// The next cycle is not loaded automatically by default.
		return false;
	}

	public void setNextCycleAutoLoad( final boolean nextCycleAutoLoad )
	{
		_nextCycleAutoLoad.set( nextCycleAutoLoad );
	}

	/**
	 * Returns URL for setup and configuration info.
	 *
	 * @return Configuration URL.
	 */
	@NotNull
	public String getConfigurationURL()
	{
		return _configurationURL.needUpdate() ? _configurationURL.setDerived( deriveConfigurationURL() ) : _configurationURL.get();
	}

	@NotNull
	public String deriveConfigurationURL()
	{
		return "";
	}

	public void setConfigurationURL( @NotNull final String configurationURL )
	{
		_configurationURL.set( configurationURL );
	}

	/**
	 * Returns URL to read barcodes from.
	 *
	 * @return Barcode URL
	 */
	@NotNull
	public String getBarcodeURL()
	{
		return _barcodeURL.needUpdate() ? _barcodeURL.setDerived( deriveBarcodeURL() ) : _barcodeURL.get();
	}

	@NotNull
	public String deriveBarcodeURL()
	{
		return "";
	}

	public void setBarcodeURL( @NotNull final String barcodeURL )
	{
		_barcodeURL.set( barcodeURL );
	}

	/**
	 * Returns the encoding of data of the barcode reader (attribute "barcodeURL").
	 *
	 * @return Barcode reader data encoding
	 */
	@NotNull
	public String getBarcodeEncoding()
	{
		return _barcodeEncoding.needUpdate() ? _barcodeEncoding.setDerived( deriveBarcodeEncoding() ) : _barcodeEncoding.get();
	}

	@NotNull
	public String deriveBarcodeEncoding()
	{
		return "UTF-8";
	}

	public void setBarcodeEncoding( @NotNull final String barcodeEncoding )
	{
		_barcodeEncoding.set( barcodeEncoding );
	}

	/**
	 * Returns URL for error message notification.
	 *
	 * @return Error logging URL
	 */
	@NotNull
	public String getErrorURL()
	{
		return _errorURL.needUpdate() ? _errorURL.setDerived( deriveErrorURL() ) : _errorURL.get();
	}

	@NotNull
	public String deriveErrorURL()
	{
		return "";
	}

	public void setErrorURL( @NotNull final String errorURL )
	{
		_errorURL.set( errorURL );
	}

	/**
	 * Returns the encoding of error messages.
	 *
	 * @return Error reporting data encoding
	 */
	@NotNull
	public String getErrorEncoding()
	{
		return _errorEncoding.needUpdate() ? _errorEncoding.setDerived( deriveErrorEncoding() ) : _errorEncoding.get();
	}

	@NotNull
	public String deriveErrorEncoding()
	{
		return "UTF-8";
	}

	public void setErrorEncoding( @NotNull final String errorEncoding )
	{
		_errorEncoding.set( errorEncoding );
	}

	/**
	 * Returns URL for operator feedback.
	 *
	 * @return Feedback data URL.
	 */
	@NotNull
	public String getFeedbackURL()
	{
		return _feedbackURL.needUpdate() ? _feedbackURL.setDerived( deriveFeedbackURL() ) : _feedbackURL.get();
	}

	@NotNull
	public String deriveFeedbackURL()
	{
		return "";
	}

	public void setFeedbackURL( @NotNull final String feedbackURL )
	{
		_feedbackURL.set( feedbackURL );
	}

	/**
	 * Optional JDBC database driver for accessing a feedback database at the
	 * feedback URL.
	 *
	 * @return Database JDBC driver.
	 */
	@NotNull
	public String getFeedbackDatabaseDriver()
	{
		return _feedbackDatabaseDriver.needUpdate() ? _feedbackDatabaseDriver.setDerived( deriveFeedbackDatabaseDriver() ) : _feedbackDatabaseDriver.get();
	}

	@NotNull
	public String deriveFeedbackDatabaseDriver()
	{
		return "";
	}

	public void setFeedbackDatabaseDriver( @NotNull final String feedbackDatabaseDriver )
	{
		_feedbackDatabaseDriver.set( feedbackDatabaseDriver );
	}

	/**
	 * User to log in into the SQL feedback database.
	 *
	 * @return Database user name
	 */
	@NotNull
	public String getFeedbackDatabaseUser()
	{
		return _feedbackDatabaseUser.needUpdate() ? _feedbackDatabaseUser.setDerived( deriveFeedbackDatabaseUser() ) : _feedbackDatabaseUser.get();
	}

	@NotNull
	public String deriveFeedbackDatabaseUser()
	{
		return "";
	}

	public void setFeedbackDatabaseUser( @NotNull final String feedbackDatabaseUser )
	{
		_feedbackDatabaseUser.set( feedbackDatabaseUser );
	}

	/**
	 * Password to log into the feedback of a SQL feedback data source.
	 *
	 * @return Database password
	 */
	@NotNull
	public String getFeedbackDatabasePassword()
	{
		return _feedbackDatabasePassword.needUpdate() ? _feedbackDatabasePassword.setDerived( deriveFeedbackDatabasePassword() ) : _feedbackDatabasePassword.get();
	}

	@NotNull
	public String deriveFeedbackDatabasePassword()
	{
		return "";
	}

	public void setFeedbackDatabasePassword( @NotNull final String feedbackDatabasePassword )
	{
		_feedbackDatabasePassword.set( feedbackDatabasePassword );
	}

	/**
	 * Filter used to read the feedback for this machine.
	 *
	 * @return Feedback filter.
	 */
	@NotNull
	public String getFeedbackFilter()
	{
		return _feedbackFilter.needUpdate() ? _feedbackFilter.setDerived( deriveFeedbackFilter() ) : _feedbackFilter.get();
	}

	@NotNull
	public String deriveFeedbackFilter()
	{
		return "";
	}

	public void setFeedbackFilter( @NotNull final String feedbackFilter )
	{
		_feedbackFilter.set( feedbackFilter );
	}

	/**
	 * Returns the encoding of the feedback data.
	 *
	 * @return Feedback data encoding.
	 */
	@NotNull
	public String getFeedbackEncoding()
	{
		return _feedbackEncoding.needUpdate() ? _feedbackEncoding.setDerived( deriveFeedbackEncoding() ) : _feedbackEncoding.get();
	}

	@NotNull
	public String deriveFeedbackEncoding()
	{
		return "UTF-8";
	}

	public void setFeedbackEncoding( @NotNull final String feedbackEncoding )
	{
		_feedbackEncoding.set( feedbackEncoding );
	}

	/**
	 * Polling time for reading the feedback data.
	 *
	 * @return Feedback database Polltime.
	 */
	public int getFeedbackPolltime()
	{
		return _feedbackPolltime.needUpdate() ? _feedbackPolltime.setDerived( deriveFeedbackPolltime() ) : _feedbackPolltime.get();
	}

	public int deriveFeedbackPolltime()
	{
		// Default poll time when none is set.
		return 1000;
	}

	public void setFeedbackPolltime( final int feedbackPolltime )
	{
		_feedbackPolltime.set( feedbackPolltime );
	}

	/**
	 * Returns whether feedback data is always treated as modified.
	 *
	 * @return Always modified feedback data.
	 */
	public boolean isFeedbackAlwaysModified()
	{
		return _feedbackAlwaysModified.needUpdate() ? _feedbackAlwaysModified.setDerived( deriveFeedbackAlwaysModified() ) : _feedbackAlwaysModified.get();
	}

	public boolean deriveFeedbackAlwaysModified()
	{
		return false;
	}

	public void setFeedbackAlwaysModified( final boolean feedbackAlwaysModified )
	{
		_feedbackAlwaysModified.set( feedbackAlwaysModified );
	}

	/**
	 * Should data be removed after processing it from this feedback source?
	 *
	 * @return Feedback data delete flag.
	 */
	public boolean isFeedbackDelete()
	{
		return _feedbackDelete.needUpdate() ? _feedbackDelete.setDerived( deriveFeedbackDelete() ) : _feedbackDelete.get();
	}

	public boolean deriveFeedbackDelete()
	{
		// Feedback data is kept by default.
		return false;
	}

	public void setFeedbackDelete( final boolean feedbackDelete )
	{
		_feedbackDelete.set( feedbackDelete );
	}

	/**
	 * Time to wait before feedback data can be removed from the feedback
	 * source. The default is 0.
	 *
	 * @return Time to wait before removing feedback data.
	 */
	public int getFeedbackDeleteAfter()
	{
		return _feedbackDeleteAfter.needUpdate() ? _feedbackDeleteAfter.setDerived( deriveFeedbackDeleteAfter() ) : _feedbackDeleteAfter.get();
	}

	public int deriveFeedbackDeleteAfter()
	{
		// Default delay of 0 before feedback data may be removed.
		return 0;
	}

	public void setFeedbackDeleteAfter( final int feedbackDeleteAfter )
	{
		_feedbackDeleteAfter.set( feedbackDeleteAfter );
	}

	/**
	 * Location to move processed feedback data to.
	 *
	 * @return Folder to move processed feedback data to.
	 */
	@NotNull
	public String getFeedbackMoveToURL()
	{
		return _feedbackMoveToURL.needUpdate() ? _feedbackMoveToURL.setDerived( deriveFeedbackMoveToURL() ) : _feedbackMoveToURL.get();
	}

	@NotNull
	public String deriveFeedbackMoveToURL()
	{
		return "";
	}

	public void setFeedbackMoveToURL( @NotNull final String feedbackMoveToURL )
	{
		_feedbackMoveToURL.set( feedbackMoveToURL );
	}

	/**
	 * Machine output location.
	 *
	 * @return Program output location.
	 */
	@NotNull
	public String getProgramOutputURL()
	{
		return _programOutputURL.needUpdate() ? _programOutputURL.setDerived( deriveProgramOutputURL() ) : _programOutputURL.get();
	}

	@NotNull
	public String deriveProgramOutputURL()
	{
		return "";
	}

	public void setProgramOutputURL( @NotNull final String programOutputURL )
	{
		_programOutputURL.set( programOutputURL );
	}

	/**
	 * Encoding type of the output file.
	 *
	 * @return Program output encoding.
	 */
	@NotNull
	public String getProgramOutputEncoding()
	{
		return _programOutputEncoding.needUpdate() ? _programOutputEncoding.setDerived( deriveProgramOutputEncoding() ) : _programOutputEncoding.get();
	}

	@NotNull
	public String deriveProgramOutputEncoding()
	{
		// Unlike the barcode, error and feedback encodings, which default to UTF-8, the program
		// output encoding defaults to an empty string.
		return "";
	}

	public void setProgramOutputEncoding( @NotNull final String programOutputEncoding )
	{
		_programOutputEncoding.set( programOutputEncoding );
	}

	/**
	 * A destination for start messages.
	 *
	 * @return Start message destination.
	 */
	@NotNull
	public String getStartDestinationURL()
	{
		return _startDestinationURL.needUpdate() ? _startDestinationURL.setDerived( deriveStartDestinationURL() ) : _startDestinationURL.get();
	}

	@NotNull
	public String deriveStartDestinationURL()
	{
		return "";
	}

	public void setStartDestinationURL( @NotNull final String startDestinationURL )
	{
		_startDestinationURL.set( startDestinationURL );
	}

	/**
	 * Returns the start message.
	 *
	 * @return Start message.
	 */
	@NotNull
	public String getStartMessage()
	{
		return _startMessage.needUpdate() ? _startMessage.setDerived( deriveStartMessage() ) : _startMessage.get();
	}

	@NotNull
	public String deriveStartMessage()
	{
		return "";
	}

	public void setStartMessage( @NotNull final String startMessage )
	{
		_startMessage.set( startMessage );
	}

	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case MACHINE_TYPE:
				return getMachineType();
			case MACHINE_PLUGIN_USED:
				return isMachinePluginUsed();
			case AUTO_START:
				return isAutoStart();
			case NEXT_CYCLE_AUTO_LOAD:
				return isNextCycleAutoLoad();
			case CONFIGURATION_URL:
				return getConfigurationURL();
			case BARCODE_URL:
				return getBarcodeURL();
			case BARCODE_ENCODING:
				return getBarcodeEncoding();
			case ERROR_URL:
				return getErrorURL();
			case ERROR_ENCODING:
				return getErrorEncoding();
			case FEEDBACK_URL:
				return getFeedbackURL();
			case FEEDBACK_DATABASE_DRIVER:
				return getFeedbackDatabaseDriver();
			case FEEDBACK_DATABASE_USER:
				return getFeedbackDatabaseUser();
			case FEEDBACK_DATABASE_PASSWORD:
				return getFeedbackDatabasePassword();
			case FEEDBACK_FILTER:
				return getFeedbackFilter();
			case FEEDBACK_ENCODING:
				return getFeedbackEncoding();
			case FEEDBACK_POLLTIME:
				return getFeedbackPolltime();
			case FEEDBACK_ALWAYS_MODIFIED:
				return isFeedbackAlwaysModified();
			case FEEDBACK_DELETE:
				return isFeedbackDelete();
			case FEEDBACK_DELETE_AFTER:
				return getFeedbackDeleteAfter();
			case FEEDBACK_MOVE_TO_URL:
				return getFeedbackMoveToURL();
			case PROGRAM_OUTPUT_URL:
				return getProgramOutputURL();
			case PROGRAM_OUTPUT_ENCODING:
				return getProgramOutputEncoding();
			case START_DESTINATION_URL:
				return getStartDestinationURL();
			case START_MESSAGE:
				return getStartMessage();
			// Names not handled here are resolved by the superclass, which declares
			// NoSuchFieldException.
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	public Traceability deriveTraceability()
	{
		// Traceability follows plugin use: AUTOMATED when a plugin is used, otherwise NONE.
		return isMachinePluginUsed() ? Traceability.AUTOMATED : Traceability.NONE;
	}
}
