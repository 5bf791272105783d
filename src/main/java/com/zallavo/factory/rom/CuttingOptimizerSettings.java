package com.zallavo.factory.rom;

import com.zallavo.product.rom.Property;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This class is used to determine 'CuttingOptimizerSettings' records.
 */
@SuppressWarnings( { "ParameterHidesMemberVariable", "HardcodedFileSeparator", "ClassReferencesSubclass" } )
public class CuttingOptimizerSettings
        extends RomObject
{
    /**
     * Optimizer type. This determines which optimizer is used. You must restart the factory controller server for changes in this field to be effective.
     */
    public final StringValue _optimizerType = new StringValue( this, false, FieldValue.Protection.EDITABLE, OPTIMIZER_TYPE );

    /**
     * Name of field for {@link #getOptimizerType()}.
     */
    public static final String OPTIMIZER_TYPE = "optimizerType";

    /**
     * Optimizer server host IP address. Leave empty to run a local server using this controller.
     */
    public final StringValue _serverHost = new StringValue( this, false, FieldValue.Protection.EDITABLE, SERVER_HOST );

    /**
     * Name of field for {@link #getServerHost()}.
     */
    public static final String SERVER_HOST = "serverHost";

    /**
     * Optimizer server host IP port. Applies to local servers only.
     */
    public final IntValue _serverPort = new IntValue( this, false, FieldValue.Protection.EDITABLE, SERVER_PORT );

    /**
     * Name of field for {@link #getServerPort()}.
     */
    public static final String SERVER_PORT = "serverPort";

    /**
     * Controlled by factory controller. Only incorporate compatible sheet/custom materials in production requests sent to the controller,
     * so that they can be sent to the factory controller.
     */
    public final BooleanValue _controlledByFactoryController = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, CONTROLLED_BY_FACTORY_CONTROLLER );

    /**
     * Name of field for {@link #isControlledByFactoryController()}.
     */
    public static final String CONTROLLED_BY_FACTORY_CONTROLLER = "controlledByFactoryController";

    /**
     * Name format for layouts produced by cutting optimizer integration.
     */
    public final StringValue _nameFormat = new StringValue( this, false, FieldValue.Protection.EDITABLE, NAME_FORMAT );

    /**
     * Name of field for {@link #getNameFormat()}.
     */
    public static final String NAME_FORMAT = "nameFormat";

    /**
     * Default length of the sheets in inch. Set to 0 to indicate that any size is allowed.
     */
    public final FloatValue _defaultSheetWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_SHEET_WIDTH );

    /**
     * Name of field for {@link #getDefaultSheetWidth()}.
     */
    public static final String DEFAULT_SHEET_WIDTH = "defaultSheetWidth";

    /**
     * Default height of the sheets in inch. Set to 0 to indicate that any size is allowed.
     */
    public final FloatValue _defaultSheetHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_SHEET_HEIGHT );

    /**
     * Name of field for {@link #getDefaultSheetHeight()}.
     */
    public static final String DEFAULT_SHEET_HEIGHT = "defaultSheetHeight";

    /**
     * Default top inset for custom options, in inches.
     */
    public final FloatValue _defaultInsetTop = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_INSET_TOP );

    /**
     * Name of field for {@link #getDefaultInsetTop()}.
     */
    public static final String DEFAULT_INSET_TOP = "defaultInsetTop";

    /**
     * Default left inset for custom options, in inches.
     */
    public final FloatValue _defaultInsetLeft = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_INSET_LEFT );

    /**
     * Name of field for {@link #getDefaultInsetLeft()}.
     */
    public static final String DEFAULT_INSET_LEFT = "defaultInsetLeft";

    /**
     * Default bottom inset for custom options, in inches.
     */
    public final FloatValue _defaultInsetBottom = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_INSET_BOTTOM );

    /**
     * Name of field for {@link #getDefaultInsetBottom()}.
     */
    public static final String DEFAULT_INSET_BOTTOM = "defaultInsetBottom";

    /**
     * Default right inset for custom options, in inches.
     */
    public final FloatValue _defaultInsetRight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_INSET_RIGHT );

    /**
     * Name of field for {@link #getDefaultInsetRight()}.
     */
    public static final String DEFAULT_INSET_RIGHT = "defaultInsetRight";

    /**
     * Utilize all available processor cores for optimization.
     */
    public final BooleanValue _useMultipleProcessorCores = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, USE_MULTIPLE_PROCESSOR_CORES );

    /**
     * Name of field for {@link #isUseMultipleProcessorCores()}.
     */
    public static final String USE_MULTIPLE_PROCESSOR_CORES = "useMultipleProcessorCores";

    /**
     * Cut size in inches.
     */
    public final FloatValue _cutSize = new FloatValue( this, false, FieldValue.Protection.EDITABLE, CUT_SIZE );

    /**
     * Name of field for {@link #getCutSize()}.
     */
    public static final String CUT_SIZE = "cutSize";

    /**
     * Minimum strip size in inches. Strips with a smaller width will not be produced.
     */
    public final FloatValue _minimumStripSize = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_STRIP_SIZE );

    /**
     * Name of field for {@link #getMinimumStripSize()}.
     */
    public static final String MINIMUM_STRIP_SIZE = "minimumStripSize";

    /**
     * Maximum cutting depth.
     */
    public final IntValue _maximumNestingLevel = new IntValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_NESTING_LEVEL );

    /**
     * Name of field for {@link #getMaximumNestingLevel()}.
     */
    public static final String MAXIMUM_NESTING_LEVEL = "maximumNestingLevel";

    /**
     * Maximum number of stacks per stock unit.
     */
    public final IntValue _maximumStackCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_STACK_COUNT );

    /**
     * Name of field for {@link #getMaximumStackCount()}.
     */
    public static final String MAXIMUM_STACK_COUNT = "maximumStackCount";

    /**
     * Maximum height of stacks in inches.
     */
    public final FloatValue _maximumStackHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_STACK_HEIGHT );

    /**
     * Name of field for {@link #getMaximumStackHeight()}.
     */
    public static final String MAXIMUM_STACK_HEIGHT = "maximumStackHeight";

    /**
     * Maximum width of stacks in inches.
     */
    public final FloatValue _maximumStackWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_STACK_WIDTH );

    /**
     * Name of field for {@link #getMaximumStackWidth()}.
     */
    public static final String MAXIMUM_STACK_WIDTH = "maximumStackWidth";

    /**
     * Maximum mass of stacks in kilos.
     */
    public final FloatValue _maximumStackMass = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_STACK_MASS );

    /**
     * Name of field for {@link #getMaximumStackMass()}.
     */
    public static final String MAXIMUM_STACK_MASS = "maximumStackMass";

    /**
     * Preferred orientation of the plans to optimize for.
     */
    public final EnumValue<Orientation> _preferredLayoutOrientation = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, PREFERRED_LAYOUT_ORIENTATION, Orientation.class );

    /**
     * Name of field for {@link #getPreferredLayoutOrientation()}.
     */
    public static final String PREFERRED_LAYOUT_ORIENTATION = "preferredLayoutOrientation";

    /**
     * Optimize preferred orientation only.
     */
    public final BooleanValue _layoutOrientationFixed = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, LAYOUT_ORIENTATION_FIXED );

    /**
     * Name of field for {@link #isLayoutOrientationFixed()}.
     */
    public static final String LAYOUT_ORIENTATION_FIXED = "layoutOrientationFixed";

    /**
     * Solver type to use for solving a layout configuration in the optimizer.
     */
    public final EnumValue<SolverType> _solverType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SOLVER_TYPE, SolverType.class );

    /**
     * Name of field for {@link #getSolverType()}.
     */
    public static final String SOLVER_TYPE = "solverType";

    /**
     * Heuristic for calculating the fitness value.
     */
    public final EnumValue<Heuristic> _heuristic = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, HEURISTIC, Heuristic.class );

    /**
     * Name of field for {@link #getHeuristic()}.
     */
    public static final String HEURISTIC = "heuristic";

    /**
     * Class name of custom Heuristic.
     */
    public final StringValue _heuristicType = new StringValue( this, false, FieldValue.Protection.EDITABLE, HEURISTIC_TYPE );

    /**
     * Name of field for {@link #getHeuristicType()}.
     */
    public static final String HEURISTIC_TYPE = "heuristicType";

    /**
     * Properties for custom Heuristic.
     */
    public final RomAggregation<Property> _heuristicProperties = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, HEURISTIC_PROPERTIES, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * Name of field for {@link #getHeuristicProperties()}.
     */
    public static final String HEURISTIC_PROPERTIES = "heuristicProperties";

    /**
     * Class name (or simple class name if the package is 'com.rentario.oss.cutit') of custom Constraint.
     */
    public final StringValue _constraintType = new StringValue( this, false, FieldValue.Protection.EDITABLE, CONSTRAINT_TYPE );

    /**
     * Name of field for {@link #getConstraintType()}.
     */
    public static final String CONSTRAINT_TYPE = "constraintType";

    /**
     * Properties for custom Constraint.
     */
    public final RomAggregation<Property> _constraintProperties = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, CONSTRAINT_PROPERTIES, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * Name of field for {@link #getConstraintProperties()}.
     */
    public static final String CONSTRAINT_PROPERTIES = "constraintProperties";

    /**
     * Population size for genetic algorithm.
     */
    public final IntValue _populationSize = new IntValue( this, false, FieldValue.Protection.EDITABLE, POPULATION_SIZE );

    /**
     * Name of field for {@link #getPopulationSize()}.
     */
    public static final String POPULATION_SIZE = "populationSize";

    /**
     * Generation count for genetic algorithm.
     */
    public final IntValue _generationCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, GENERATION_COUNT );

    /**
     * Name of field for {@link #getGenerationCount()}.
     */
    public static final String GENERATION_COUNT = "generationCount";

    /**
     * Selection Operator for genetic algorithm.
     */
    public final EnumValue<SelectionOperator> _selectionOperator = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, SELECTION_OPERATOR, SelectionOperator.class );

    /**
     * Name of field for {@link #getSelectionOperator()}.
     */
    public static final String SELECTION_OPERATOR = "selectionOperator";

    /**
     * Selection count for genetic algorithm.
     */
    public final IntValue _selectionCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, SELECTION_COUNT );

    /**
     * Name of field for {@link #getSelectionCount()}.
     */
    public static final String SELECTION_COUNT = "selectionCount";

    /**
     * Elite count for genetic algorithm.
     */
    public final IntValue _eliteCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, ELITE_COUNT );

    /**
     * Name of field for {@link #getEliteCount()}.
     */
    public static final String ELITE_COUNT = "eliteCount";

    /**
     * Mutation rate for genetic algorithm.
     */
    public final FloatValue _mutationRate = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MUTATION_RATE );

    /**
     * Name of field for {@link #getMutationRate()}.
     */
    public static final String MUTATION_RATE = "mutationRate";

    /**
     * Command to launch the optimizer. Files in its working directory and paths in appended arguments are used to communicate with the optimizer.
     */
    public final StringValue _optimizerCommand = new StringValue( this, false, FieldValue.Protection.EDITABLE, OPTIMIZER_COMMAND );

    /**
     * Name of field for {@link #getOptimizerCommand()}.
     */
    public static final String OPTIMIZER_COMMAND = "optimizerCommand";

    /**
     * Input files have been copied by cutting optimizer integration.
     */
    public final BooleanValue _inputFilesCopied = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INPUT_FILES_COPIED );

    /**
     * Name of field for {@link #isInputFilesCopied()}.
     */
    public static final String INPUT_FILES_COPIED = "inputFilesCopied";

    /**
     * CutRite/Ardis has been closed by cutting optimizer integration.
     */
    public final BooleanValue _ardisClosed = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, ARDIS_CLOSED );

    /**
     * Name of field for {@link #isArdisClosed()}.
     */
    public static final String ARDIS_CLOSED = "ardisClosed";

    /**
     * Temporary files have been deleted by cutting optimizer integration.
     */
    public final BooleanValue _temporaryFilesDeleted = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, TEMPORARY_FILES_DELETED );

    /**
     * Name of field for {@link #isTemporaryFilesDeleted()}.
     */
    public static final String TEMPORARY_FILES_DELETED = "temporaryFilesDeleted";

    /**
     * Directory where files are placed from the Cut-it Desktop to be read and written by the optimizer. See file names above and append full paths.
     */
    public final StringValue _directory = new StringValue( this, false, FieldValue.Protection.EDITABLE, DIRECTORY );

    /**
     * Name of field for {@link #getDirectory()}.
     */
    public static final String DIRECTORY = "directory";

    /**
     * Sheet file override override. Used to send preconfigured a SHAPES part, specifying custom sheets, and/or the machine capabilities.
     */
    public final StringValue _sheetFileOverride = new StringValue( this, false, FieldValue.Protection.EDITABLE, SHEET_FILE_OVERRIDE );

    /**
     * Name of field for {@link #getSheetFileOverride()}.
     */
    public static final String SHEET_FILE_OVERRIDE = "sheetFileOverride";

    /**
     * Machine file name. Used to send a BITS part, which limits the machine capabilities.
     */
    public final StringValue _machineFile = new StringValue( this, false, FieldValue.Protection.EDITABLE, MACHINE_FILE );

    /**
     * Name of field for {@link #getMachineFile()}.
     */
    public static final String MACHINE_FILE = "machineFile";

    /**
     * Names and fully qualified java controller classes of optimization pre processors. These processors are executed one by one pre processing the factory controller request.
     */
    public final StringValue _preProcessors = new StringValue( this, false, FieldValue.Protection.EDITABLE, PRE_PROCESSORS );

    /**
     * Name of field for {@link #getPreProcessors()}.
     */
    public static final String PRE_PROCESSORS = "preProcessors";

    /**
     * Names and fully qualified java controller classes of optimization post processors. These processors are executed one by one post processing the factory controller response.
     */
    public final StringValue _postProcessors = new StringValue( this, false, FieldValue.Protection.EDITABLE, POST_PROCESSORS );

    /**
     * Name of field for {@link #getPostProcessors()}.
     */
    public static final String POST_PROCESSORS = "postProcessors";

    /**
     * Extra properties to be included in the BITS part.
     */
    public final RomAggregation<Property> _extraPartProperties = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, EXTRA_PART_PROPERTIES, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * Name of field for {@link #getExtraPartProperties()}.
     */
    public static final String EXTRA_PART_PROPERTIES = "extraPartProperties";

    /**
     * Directory where the CutRite optimizer software has been installed.
     */
    public final StringValue _cutRiteDir = new StringValue( this, false, FieldValue.Protection.EDITABLE, CUT_RITE_DIR );

    /**
     * Name of field for {@link #getCutRiteDir()}.
     */
    public static final String CUT_RITE_DIR = "cutRiteDir";

    /**
     * Directory where the CutRite profiles are located. This directory is scanned for PTP files when integration with the cutting optimizer server takes place. The CSV and PTX files are generated in the input and output directories with the same name as the matching PTP file.
     */
    public final StringValue _cutRiteProfileDir = new StringValue( this, false, FieldValue.Protection.EDITABLE, CUT_RITE_PROFILE_DIR );

    /**
     * Name of field for {@link #getCutRiteProfileDir()}.
     */
    public static final String CUT_RITE_PROFILE_DIR = "cutRiteProfileDir";

    /**
     * Directory where the CutRite input files are located.
     */
    public final StringValue _cutRiteInputDir = new StringValue( this, false, FieldValue.Protection.EDITABLE, CUT_RITE_INPUT_DIR );

    /**
     * Name of field for {@link #getCutRiteInputDir()}.
     */
    public static final String CUT_RITE_INPUT_DIR = "cutRiteInputDir";

    /**
     * Directory where the CutRite output files are located.
     */
    public final StringValue _cutRiteOutputDir = new StringValue( this, false, FieldValue.Protection.EDITABLE, CUT_RITE_OUTPUT_DIR );

    /**
     * Name of field for {@link #getCutRiteOutputDir()}.
     */
    public static final String CUT_RITE_OUTPUT_DIR = "cutRiteOutputDir";

    /**
     * Name of the optimization parameters (OPM) file to use in CutRite files. When this is provided, the file needs to be located in the profile directory.
     */
    public final StringValue _optimizationParametersName = new StringValue( this, false, FieldValue.Protection.EDITABLE, OPTIMIZATION_PARAMETERS_NAME );

    /**
     * Name of field for {@link #getOptimizationParametersName()}.
     */
    public static final String OPTIMIZATION_PARAMETERS_NAME = "optimizationParametersName";

    /**
     * Name of the saw parameters (SPM) file to bind to CutRite files. When this is provided, the file needs to be located in the profile directory.
     */
    public final StringValue _sawParametersName = new StringValue( this, false, FieldValue.Protection.EDITABLE, SAW_PARAMETERS_NAME );

    /**
     * Name of field for {@link #getSawParametersName()}.
     */
    public static final String SAW_PARAMETERS_NAME = "sawParametersName";

    /**
     * Use nesting technology to determine maximum parts per stock unit.
     */
    public final BooleanValue _nesting = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, NESTING );

    /**
     * Name of field for {@link #isNesting()}.
     */
    public static final String NESTING = "nesting";

    /**
     * Transfer parameters (see Ardis Tm). Use -1 to keep the current setting, and 0 to disable this feature.
     */
    public final IntValue _cutRiteCsvTransferParameters = new IntValue( this, false, FieldValue.Protection.EDITABLE, CUT_RITE_CSV_TRANSFER_PARAMETERS );

    /**
     * Name of field for {@link #getCutRiteCsvTransferParameters()}.
     */
    public static final String CUT_RITE_CSV_TRANSFER_PARAMETERS = "cutRiteCsvTransferParameters";

    /**
     * Transfer parameters (see Ardis Tm). Use -1 to keep the current setting, and 0 to disable this feature.
     */
    public final IntValue _cutRitePtxTransferParameters = new IntValue( this, false, FieldValue.Protection.EDITABLE, CUT_RITE_PTX_TRANSFER_PARAMETERS );

    /**
     * Name of field for {@link #getCutRitePtxTransferParameters()}.
     */
    public static final String CUT_RITE_PTX_TRANSFER_PARAMETERS = "cutRitePtxTransferParameters";

    /**
     * Item for which to download results for integration.
     */
    public final RomAggregation<ProductionItemDownloadEntry> _productionItemDownloads = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, PRODUCTION_ITEM_DOWNLOADS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * Name of field for {@link #getProductionItemDownloads()}.
     */
    public static final String PRODUCTION_ITEM_DOWNLOADS = "productionItemDownloads";

    public CuttingOptimizerSettings( RomModel<?> model )
    {
        // The superclass must be set up before any field is registered. Every field declared above
        // must be added here, or it takes no part in whatever the superclass does with registered
        // fields. The order of these calls is the order in which fields are registered.
        super( model );
        addField( _optimizerType );
        addField( _serverHost );
        addField( _serverPort );
        addField( _controlledByFactoryController );
        addField( _nameFormat );
        addField( _defaultSheetWidth );
        addField( _defaultSheetHeight );
        addField( _defaultInsetTop );
        addField( _defaultInsetLeft );
        addField( _defaultInsetBottom );
        addField( _defaultInsetRight );
        addField( _useMultipleProcessorCores );
        addField( _cutSize );
        addField( _minimumStripSize );
        addField( _maximumNestingLevel );
        addField( _maximumStackCount );
        addField( _maximumStackHeight );
        addField( _maximumStackWidth );
        addField( _maximumStackMass );
        addField( _preferredLayoutOrientation );
        addField( _layoutOrientationFixed );
        addField( _solverType );
        addField( _heuristic );
        addField( _heuristicType );
        addField( _heuristicProperties );
        addField( _constraintType );
        addField( _constraintProperties );
        addField( _populationSize );
        addField( _generationCount );
        addField( _selectionOperator );
        addField( _selectionCount );
        addField( _eliteCount );
        addField( _mutationRate );
        addField( _optimizerCommand );
        addField( _inputFilesCopied );
        addField( _ardisClosed );
        addField( _temporaryFilesDeleted );
        addField( _directory );
        addField( _sheetFileOverride );
        addField( _machineFile );
        addField( _preProcessors );
        addField( _postProcessors );
        addField( _extraPartProperties );
        addField( _cutRiteDir );
        addField( _cutRiteProfileDir );
        addField( _cutRiteInputDir );
        addField( _cutRiteOutputDir );
        addField( _optimizationParametersName );
        addField( _sawParametersName );
        addField( _nesting );
        addField( _cutRiteCsvTransferParameters );
        addField( _cutRitePtxTransferParameters );
        addField( _productionItemDownloads );
    }

    /**
     * Construct with an optional parent.
     *
     * @param model  Data model to which we belong, used when there is no parent.
     * @param parent Parent object; <code>null</code> if none.
     */
    public CuttingOptimizerSettings( RomModel<?> model, @Nullable nobody parent )
    {
        // The delegated constructor must come first, so the model is picked inline. The parent's
        // ROM wins over the given model whenever a parent is present. Only after the fields are
        // registered does init attach the parent.
        this( parent != null ? parent.getROM() : model );
        // Runs after every field has been added by the other constructor, so init sees a fully
        // registered object.
        init( parent );
    }


    /**
     * Orientation types.
     *
     * @noinspection RedundantSuppression
     */
    @SuppressWarnings( "unused" )
    public enum Orientation
    {
        /**
         * Value stored by the preferred layout orientation field, which defaults to HORIZONTAL.
         */
        HORIZONTAL,

        VERTICAL,
    }

    /**
     * Solver type values.
     */
    public enum SolverType
    {
        /**
         * Default solver type returned by deriveSolverType.
         */
        ITERATIVE_SHUFFLE,

        FIRST_FIT,

        BEST_FIT,
    }

    /**
     * Heuristic values.
     */
    public enum Heuristic
    {
        /**
         * Default heuristic returned by deriveHeuristic.
         */
        BALANCED,

        MINIMUM_STOCK_UNITS,

        /**
         * Selects the class named by the heuristic type field, configured through the heuristic
         * properties.
         */
        CUSTOM,
    }


    /**
     * Selection Operator values.
     */
    public enum SelectionOperator
    {
        /**
         * Default selection operator returned by deriveSelectionOperator.
         */
        TRUNCATION,

        FITNESS_PROPORTIONATE_SELECTION,

        STOCHASTIC_UNIVERSAL_SAMPLING,
    }


    /**
     * Returns optimizer type. This determines which optimizer is used. You must restart the factory controller server for changes in this field to be effective.
     *
     * @return Optimizer type.
     */
    public String getOptimizerType()
    {
        // Shared getter pattern: while the field reports that it needs an update, the derive
        // method supplies the value. setDerived stores that value and returns it, so an overriding
        // derive method changes the result only for fields that still need an update.
        return !_optimizerType.needUpdate() ? _optimizerType.get() : _optimizerType.setDerived( deriveOptimizerType() );
    }

    /**
     * Derives the current value for {@link #_optimizerType}. Derived classes
     * can override this method to change the way 'OptimizerType' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'OptimizerType' field.
     */
    public String deriveOptimizerType()
    {
        // Default optimizer type. Per the field's own note, a change only takes effect after the
        // factory controller server restarts.
        return "BUILTIN";
    }

    /**
     * Sets optimizer type. This determines which optimizer is used. You must restart the factory controller server for changes in this field to be effective.
     *
     * @param optimizerType New Optimizer type.
     */
    public void setOptimizerType( String optimizerType )
    {
        _optimizerType.set( optimizerType );
    }

    /**
     * Returns optimizer server host IP address. Leave empty to run a local server using this controller.
     *
     * @return Optimizer server host IP address.
     */
    public String getServerHost()
    {
        return !_serverHost.needUpdate() ? _serverHost.get() : _serverHost.setDerived( deriveServerHost() );
    }

    /**
     * Derives the current value for {@link #_serverHost}. Derived classes
     * can override this method to change the way 'ServerHost' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'ServerHost' field.
     */
    public String deriveServerHost()
    {
        // An empty host means a local server run by this controller.
        return "";
    }

    /**
     * Sets optimizer server host IP address. Leave empty to run a local server using this controller.
     *
     * @param serverHost New Optimizer server host IP address.
     */
    public void setServerHost( String serverHost )
    {
        _serverHost.set( serverHost );
    }

    /**
     * Returns optimizer server host IP port. Applies to local servers only.
     *
     * @return Optimizer server host IP port.
     */
    public int getServerPort()
    {
        return !_serverPort.needUpdate() ? _serverPort.get() : _serverPort.setDerived( deriveServerPort() );
    }

    /**
     * Derives the current value for {@link #_serverPort}. Derived classes
     * can override this method to change the way 'ServerPort' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'ServerPort' field.
     */
    public int deriveServerPort()
    {
        // Default port, used only for a local server, that is when the host is empty.
        return 2449;
    }

    /**
     * Sets optimizer server host IP port. Applies to local servers only.
     *
     * @param serverPort New Optimizer server host IP port.
     */
    public void setServerPort( int serverPort )
    {
        _serverPort.set( serverPort );
    }

    /**
     * Returns controlled by factory controller. Only incorporate compatible sheet/custom materials in production requests sent to the controller, so that they can be sent to the factory controller.
     *
     * @return Controlled by factory controller.
     */
    public boolean isControlledByFactoryController()
    {
        return !_controlledByFactoryController.needUpdate() ? _controlledByFactoryController.get() : _controlledByFactoryController.setDerived( deriveControlledByFactoryController() );
    }

    /**
     * Derives the current value for {@link #_controlledByFactoryController}. Derived classes
     * can override this method to change the way 'ControlledByFactoryController' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'ControlledByFactoryController' field.
     */
    public boolean deriveControlledByFactoryController()
    {
        return false;
    }

    /**
     * Sets controlled by factory controller. Only incorporate compatible sheet/custom materials in production requests sent to the controller, so that they can be sent to the factory controller.
     *
     * @param controlledByFactoryController New Controlled by factory controller.
     */
    public void setControlledByFactoryController( boolean controlledByFactoryController )
    {
        _controlledByFactoryController.set( controlledByFactoryController );
    }

    /**
     * Returns name format for layouts produced by cutting optimizer integration.
     *
     * @return Name format for layouts produced by cutting optimizer integration.
     */
    public String getNameFormat()
    {
        return !_nameFormat.needUpdate() ? _nameFormat.get() : _nameFormat.setDerived( deriveNameFormat() );
    }

    /**
     * Derives the current value for {@link #_nameFormat}. Derived classes
     * can override this method to change the way 'NameFormat' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'NameFormat' field.
     */
    public String deriveNameFormat()
    {
        // Template defaults to the batch id prefixed with "ib" plus a dash, when a batch is
        // present, followed by "p" and the cut plan id. For example, batch 7 and plan 12 give
        // "ib7-p12", and with no batch the result is "p12".
        return "#if($batch)ib${batch.id}-#{end}p${cutPlan.id}";
    }

    /**
     * Sets name format for layouts produced by cutting optimizer integration.
     *
     * @param nameFormat New Name format for layouts produced by cutting optimizer integration.
     */
    public void setNameFormat( String nameFormat )
    {
        _nameFormat.set( nameFormat );
    }

    /**
     * Returns default length of the sheets in inch. Set to 0 to indicate that any size is allowed.
     *
     * @return Default length of the sheets in inch.
     */
    public double getDefaultSheetWidth()
    {
        return !_defaultSheetWidth.needUpdate() ? _defaultSheetWidth.get() : _defaultSheetWidth.setDerived( deriveDefaultSheetWidth() );
    }

    /**
     * Derives the current value for {@link #_defaultSheetWidth}. Derived classes
     * can override this method to change the way 'DefaultSheetWidth' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'DefaultSheetWidth' field.
     */
    public double deriveDefaultSheetWidth()
    {
        // Zero means any sheet width is allowed, so zero is the open-ended default rather than a
        // size.
        return 0.0;
    }

    /**
     * Sets default length of the sheets in inch. Set to 0 to indicate that any size is allowed.
     *
     * @param defaultSheetWidth New Default length of the sheets in inch.
     */
    public void setDefaultSheetWidth( double defaultSheetWidth )
    {
        _defaultSheetWidth.set( defaultSheetWidth );
    }

    /**
     * Returns default height of the sheets in inch. Set to 0 to indicate that any size is allowed.
     *
     * @return Default height of the sheets in inch.
     */
    public double getDefaultSheetHeight()
    {
        return !_defaultSheetHeight.needUpdate() ? _defaultSheetHeight.get() : _defaultSheetHeight.setDerived( deriveDefaultSheetHeight() );
    }

    /**
     * Derives the current value for {@link #_defaultSheetHeight}. Derived classes
     * can override this method to change the way 'DefaultSheetHeight' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'DefaultSheetHeight' field.
     */
    public double deriveDefaultSheetHeight()
    {
        // Zero means any sheet height is allowed.
        return 0.0;
    }

    /**
     * Sets default height of the sheets in inch. Set to 0 to indicate that any size is allowed.
     *
     * @param defaultSheetHeight New Default height of the sheets in inch.
     */
    public void setDefaultSheetHeight( double defaultSheetHeight )
    {
        _defaultSheetHeight.set( defaultSheetHeight );
    }

    /**
     * Returns default top inset for custom options, in inches.
     *
     * @return Default top inset for custom options, in inches.
     */
    public double getDefaultInsetTop()
    {
        return !_defaultInsetTop.needUpdate() ? _defaultInsetTop.get() : _defaultInsetTop.setDerived( deriveDefaultInsetTop() );
    }

    /**
     * Derives the current value for {@link #_defaultInsetTop}. Derived classes
     * can override this method to change the way 'DefaultInsetTop' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'DefaultInsetTop' field.
     */
    public double deriveDefaultInsetTop()
    {
        return 0.0;
    }

    /**
     * Sets default top inset for custom options, in inches.
     *
     * @param defaultInsetTop New Default top inset for custom options, in inches.
     */
    public void setDefaultInsetTop( double defaultInsetTop )
    {
        _defaultInsetTop.set( defaultInsetTop );
    }

    /**
     * Returns default left inset for custom options, in inches.
     *
     * @return Default left inset for custom options, in inches.
     */
    public double getDefaultInsetLeft()
    {
        return !_defaultInsetLeft.needUpdate() ? _defaultInsetLeft.get() : _defaultInsetLeft.setDerived( deriveDefaultInsetLeft() );
    }

    /**
     * Derives the current value for {@link #_defaultInsetLeft}. Derived classes
     * can override this method to change the way 'DefaultInsetLeft' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'DefaultInsetLeft' field.
     */
    public double deriveDefaultInsetLeft()
    {
        return 0.0;
    }

    /**
     * Sets default left inset for custom options, in inches.
     *
     * @param defaultInsetLeft New Default left inset for custom options, in inches.
     */
    public void setDefaultInsetLeft( double defaultInsetLeft )
    {
        _defaultInsetLeft.set( defaultInsetLeft );
    }

    /**
     * Returns default bottom inset for custom options, in inches.
     *
     * @return Default bottom inset for custom options, in inches.
     */
    public double getDefaultInsetBottom()
    {
        return !_defaultInsetBottom.needUpdate() ? _defaultInsetBottom.get() : _defaultInsetBottom.setDerived( deriveDefaultInsetBottom() );
    }

    /**
     * Derives the current value for {@link #_defaultInsetBottom}. Derived classes
     * can override this method to change the way 'DefaultInsetBottom' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'DefaultInsetBottom' field.
     */
    public double deriveDefaultInsetBottom()
    {
        return 0.0;
    }

    /**
     * Sets default bottom inset for custom options, in inches.
     *
     * @param defaultInsetBottom New Default bottom inset for custom options, in inches.
     */
    public void setDefaultInsetBottom( double defaultInsetBottom )
    {
        _defaultInsetBottom.set( defaultInsetBottom );
    }

    /**
     * Returns default right inset for custom options, in inches.
     *
     * @return Default right inset for custom options, in inches.
     */
    public double getDefaultInsetRight()
    {
        return !_defaultInsetRight.needUpdate() ? _defaultInsetRight.get() : _defaultInsetRight.setDerived( deriveDefaultInsetRight() );
    }

    /**
     * Derives the current value for {@link #_defaultInsetRight}. Derived classes
     * can override this method to change the way 'DefaultInsetRight' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'DefaultInsetRight' field.
     */
    public double deriveDefaultInsetRight()
    {
        return 0.0;
    }

    /**
     * Sets default right inset for custom options, in inches.
     *
     * @param defaultInsetRight New Default right inset for custom options, in inches.
     */
    public void setDefaultInsetRight( double defaultInsetRight )
    {
        _defaultInsetRight.set( defaultInsetRight );
    }

    /**
     * Returns utilize all available processor cores for optimization.
     *
     * @return Utilize all available processor cores for optimization.
     */
    public boolean isUseMultipleProcessorCores()
    {
        return !_useMultipleProcessorCores.needUpdate() ? _useMultipleProcessorCores.get() : _useMultipleProcessorCores.setDerived( deriveUseMultipleProcessorCores() );
    }

    /**
     * Derives the current value for {@link #_useMultipleProcessorCores}. Derived classes
     * can override this method to change the way 'UseMultipleProcessorCores' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'UseMultipleProcessorCores' field.
     */
    public boolean deriveUseMultipleProcessorCores()
    {
        return false;
    }

    /**
     * Sets utilize all available processor cores for optimization.
     *
     * @param useMultipleProcessorCores New Utilize all available processor cores for optimization.
     */
    public void setUseMultipleProcessorCores( boolean useMultipleProcessorCores )
    {
        _useMultipleProcessorCores.set( useMultipleProcessorCores );
    }

    /**
     * Returns cut size in inches.
     *
     * @return Cut size in inches.
     */
    public double getCutSize()
    {
        return !_cutSize.needUpdate() ? _cutSize.get() : _cutSize.setDerived( deriveCutSize() );
    }

    /**
     * Derives the current value for {@link #_cutSize}. Derived classes
     * can override this method to change the way 'CutSize' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'CutSize' field.
     */
    public double deriveCutSize()
    {
        // Default cut size of 5.0, in inches like the other lengths here.
        return 5.0;
    }

    /**
     * Sets cut size in inches.
     *
     * @param cutSize New Cut size in inches.
     */
    public void setCutSize( double cutSize )
    {
        _cutSize.set( cutSize );
    }

    /**
     * Returns minimum strip size in inches. Strips with a smaller width will not be produced.
     *
     * @return Minimum strip size in inches.
     */
    public double getMinimumStripSize()
    {
        return !_minimumStripSize.needUpdate() ? _minimumStripSize.get() : _minimumStripSize.setDerived( deriveMinimumStripSize() );
    }

    /**
     * Derives the current value for {@link #_minimumStripSize}. Derived classes
     * can override this method to change the way 'MinimumStripSize' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'MinimumStripSize' field.
     */
    public double deriveMinimumStripSize()
    {
        // With zero no strip is excluded for being too narrow.
        return 0.0;
    }

    /**
     * Sets minimum strip size in inches. Strips with a smaller width will not be produced.
     *
     * @param minimumStripSize New Minimum strip size in inches.
     */
    public void setMinimumStripSize( double minimumStripSize )
    {
        _minimumStripSize.set( minimumStripSize );
    }

    /**
     * Returns maximum cutting depth.
     *
     * @return Maximum cutting depth.
     */
    public int getMaximumNestingLevel()
    {
        return !_maximumNestingLevel.needUpdate() ? _maximumNestingLevel.get() : _maximumNestingLevel.setDerived( deriveMaximumNestingLevel() );
    }

    /**
     * Derives the current value for {@link #_maximumNestingLevel}. Derived classes
     * can override this method to change the way 'MaximumNestingLevel' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'MaximumNestingLevel' field.
     */
    public int deriveMaximumNestingLevel()
    {
        // Default maximum cutting depth of three levels.
        return 3;
    }

    /**
     * Sets maximum cutting depth.
     *
     * @param maximumNestingLevel New Maximum cutting depth.
     */
    public void setMaximumNestingLevel( int maximumNestingLevel )
    {
        _maximumNestingLevel.set( maximumNestingLevel );
    }

    /**
     * Returns maximum number of stacks per stock unit.
     *
     * @return Maximum number of stacks per stock unit.
     */
    public int getMaximumStackCount()
    {
        return !_maximumStackCount.needUpdate() ? _maximumStackCount.get() : _maximumStackCount.setDerived( deriveMaximumStackCount() );
    }

    /**
     * Derives the current value for {@link #_maximumStackCount}. Derived classes
     * can override this method to change the way 'MaximumStackCount' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'MaximumStackCount' field.
     */
    public int deriveMaximumStackCount()
    {
        // By default at most one stack per stock unit.
        return 1;
    }

    /**
     * Sets maximum number of stacks per stock unit.
     *
     * @param maximumStackCount New Maximum number of stacks per stock unit.
     */
    public void setMaximumStackCount( int maximumStackCount )
    {
        _maximumStackCount.set( maximumStackCount );
    }

    /**
     * Returns maximum height of stacks in inches.
     *
     * @return Maximum height of stacks in inches.
     */
    public double getMaximumStackHeight()
    {
        return !_maximumStackHeight.needUpdate() ? _maximumStackHeight.get() : _maximumStackHeight.setDerived( deriveMaximumStackHeight() );
    }

    /**
     * Derives the current value for {@link #_maximumStackHeight}. Derived classes
     * can override this method to change the way 'MaximumStackHeight' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'MaximumStackHeight' field.
     */
    public double deriveMaximumStackHeight()
    {
        // Heights are in inches and mass below is in kilos, so the two limits are not in
        // comparable units.
        return 100.0;
    }

    /**
     * Sets maximum height of stacks in inches.
     *
     * @param maximumStackHeight New Maximum height of stacks in inches.
     */
    public void setMaximumStackHeight( double maximumStackHeight )
    {
        _maximumStackHeight.set( maximumStackHeight );
    }

    /**
     * Returns maximum width of stacks in inches.
     *
     * @return Maximum width of stacks in inches.
     */
    public double getMaximumStackWidth()
    {
        return !_maximumStackWidth.needUpdate() ? _maximumStackWidth.get() : _maximumStackWidth.setDerived( deriveMaximumStackWidth() );
    }

    /**
     * Derives the current value for {@link #_maximumStackWidth}. Derived classes
     * can override this method to change the way 'MaximumStackWidth' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'MaximumStackWidth' field.
     */
    public double deriveMaximumStackWidth()
    {
        // Unlike the height limit, the width limit defaults to zero.
        return 0.0;
    }

    /**
     * Sets maximum width of stacks in inches.
     *
     * @param maximumStackWidth New Maximum width of stacks in inches.
     */
    public void setMaximumStackWidth( double maximumStackWidth )
    {
        _maximumStackWidth.set( maximumStackWidth );
    }

    /**
     * Returns maximum mass of stacks in kilos.
     *
     * @return Maximum mass of stacks in kilos.
     */
    public double getMaximumStackMass()
    {
        return !_maximumStackMass.needUpdate() ? _maximumStackMass.get() : _maximumStackMass.setDerived( deriveMaximumStackMass() );
    }

    /**
     * Derives the current value for {@link #_maximumStackMass}. Derived classes
     * can override this method to change the way 'MaximumStackMass' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'MaximumStackMass' field.
     */
    public double deriveMaximumStackMass()
    {
        return 50.0;
    }

    /**
     * Sets maximum mass of stacks in kilos.
     *
     * @param maximumStackMass New Maximum mass of stacks in kilos.
     */
    public void setMaximumStackMass( double maximumStackMass )
    {
        _maximumStackMass.set( maximumStackMass );
    }

    /**
     * Returns preferred orientation of the plans to optimize for.
     *
     * @return Preferred orientation of the plans to optimize for.
     */
    public Orientation getPreferredLayoutOrientation()
    {
        return !_preferredLayoutOrientation.needUpdate() ? _preferredLayoutOrientation.get() : _preferredLayoutOrientation.setDerived( derivePreferredLayoutOrientation() );
    }

    /**
     * Derives the current value for {@link #_preferredLayoutOrientation}. Derived classes
     * can override this method to change the way 'PreferredLayoutOrientation' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'PreferredLayoutOrientation' field.
     */
    public Orientation derivePreferredLayoutOrientation()
    {
        // Only binds the optimizer to this orientation when the orientation-fixed flag is true.
        return Orientation.HORIZONTAL;
    }

    /**
     * Sets preferred orientation of the plans to optimize for.
     *
     * @param preferredLayoutOrientation New Preferred orientation of the plans to optimize for.
     */
    public void setPreferredLayoutOrientation( Orientation preferredLayoutOrientation )
    {
        _preferredLayoutOrientation.set( preferredLayoutOrientation );
    }

    /**
     * Returns optimize preferred orientation only.
     *
     * @return Optimize preferred orientation only.
     */
    public boolean isLayoutOrientationFixed()
    {
        return !_layoutOrientationFixed.needUpdate() ? _layoutOrientationFixed.get() : _layoutOrientationFixed.setDerived( deriveLayoutOrientationFixed() );
    }

    /**
     * Derives the current value for {@link #_layoutOrientationFixed}. Derived classes
     * can override this method to change the way 'LayoutOrientationFixed' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'LayoutOrientationFixed' field.
     */
    public boolean deriveLayoutOrientationFixed()
    {
        // False lets other orientations be tried besides the preferred one.
        return false;
    }

    /**
     * Sets optimize preferred orientation only.
     *
     * @param layoutOrientationFixed New Optimize preferred orientation only.
     */
    public void setLayoutOrientationFixed( boolean layoutOrientationFixed )
    {
        _layoutOrientationFixed.set( layoutOrientationFixed );
    }

    /**
     * Returns solver type to use for solving a layout configuration in the optimizer.
     *
     * @return Solver type to use for solving a layout configuration in the optimizer.
     */
    public SolverType getSolverType()
    {
        return !_solverType.needUpdate() ? _solverType.get() : _solverType.setDerived( deriveSolverType() );
    }

    /**
     * Derives the current value for {@link #_solverType}. Derived classes
     * can override this method to change the way 'SolverType' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'SolverType' field.
     */
    public SolverType deriveSolverType()
    {
        return SolverType.ITERATIVE_SHUFFLE;
    }

    /**
     * Sets solver type to use for solving a layout configuration in the optimizer.
     *
     * @param solverType New Solver type to use for solving a layout configuration in the optimizer.
     */
    public void setSolverType( SolverType solverType )
    {
        _solverType.set( solverType );
    }

    /**
     * Returns heuristic for calculating the fitness value.
     *
     * @return Heuristic for calculating the fitness value.
     */
    public Heuristic getHeuristic()
    {
        return !_heuristic.needUpdate() ? _heuristic.get() : _heuristic.setDerived( deriveHeuristic() );
    }

    /**
     * Derives the current value for {@link #_heuristic}. Derived classes
     * can override this method to change the way 'Heuristic' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'Heuristic' field.
     */
    public Heuristic deriveHeuristic()
    {
        // Picking CUSTOM relies on the heuristic type and heuristic properties fields; with the
        // other values those fields are unused by this class.
        return Heuristic.BALANCED;
    }

    /**
     * Sets heuristic for calculating the fitness value.
     *
     * @param heuristic New Heuristic for calculating the fitness value.
     */
    public void setHeuristic( Heuristic heuristic )
    {
        _heuristic.set( heuristic );
    }

    /**
     * Returns class name of custom Heuristic.
     *
     * @return Class name of custom Heuristic.
     */
    public String getHeuristicType()
    {
        return !_heuristicType.needUpdate() ? _heuristicType.get() : _heuristicType.setDerived( deriveHeuristicType() );
    }

    /**
     * Derives the current value for {@link #_heuristicType}. Derived classes
     * can override this method to change the way 'HeuristicType' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'HeuristicType' field.
     */
    public String deriveHeuristicType()
    {
        // An empty class name is the default when no custom heuristic is configured.
        return "";
    }

    /**
     * Sets class name of custom Heuristic.
     *
     * @param heuristicType New Class name of custom Heuristic.
     */
    public void setHeuristicType( String heuristicType )
    {
        _heuristicType.set( heuristicType );
    }

    /**
     * Returns properties for custom Heuristic.
     *
     * @return Properties for custom Heuristic.
     */
    public AugmentedList<Property> getHeuristicProperties()
    {
        // Aggregation getters return the live list itself, not a copy. Changes made through it,
        // such as those by setHeuristicProperty, alter this object.
        if ( !_heuristicProperties.needUpdate() )
        {
            return _heuristicProperties;
        }

        // The derive method must fill the aggregation before updateDone is called, since
        // updateDone returns the list and ends the update.
        deriveHeuristicProperties();
        return _heuristicProperties.updateDone();
    }

    /**
     * Derives the contents of aggregation 'HeuristicProperties'. Derived classes
     * can override this method to change the way it is derived.
     */
    public void deriveHeuristicProperties()
    {
        // Initially no values.
    }

    /**
     * Returns class name (or simple class name if the package is 'com.rentario.oss.cutit') of custom Constraint.
     *
     * @return Class name (or simple class name if the package is 'com.rentario.oss.cutit') of custom Constraint.
     */
    public String getConstraintType()
    {
        return !_constraintType.needUpdate() ? _constraintType.get() : _constraintType.setDerived( deriveConstraintType() );
    }

    /**
     * Derives the current value for {@link #_constraintType}. Derived classes
     * can override this method to change the way 'ConstraintType' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'ConstraintType' field.
     */
    public String deriveConstraintType()
    {
        // The name may be a simple class name only for classes in the package named in the field
        // description. Otherwise it must be fully qualified.
        return "";
    }

    /**
     * Sets class name (or simple class name if the package is 'com.rentario.oss.cutit') of custom Constraint.
     *
     * @param constraintType New Class name (or simple class name if the package is 'com.rentario.oss.cutit') of custom Constraint.
     */
    public void setConstraintType( String constraintType )
    {
        _constraintType.set( constraintType );
    }

    /**
     * Returns properties for custom Constraint.
     *
     * @return Properties for custom Constraint.
     */
    public AugmentedList<Property> getConstraintProperties()
    {
        if ( !_constraintProperties.needUpdate() )
        {
            return _constraintProperties;
        }

        // Same derive-then-updateDone order as for the heuristic properties.
        deriveConstraintProperties();
        return _constraintProperties.updateDone();
    }

    /**
     * Derives the contents of aggregation 'ConstraintProperties'. Derived classes
     * can override this method to change the way it is derived.
     */
    public void deriveConstraintProperties()
    {
        // Initially no values.
    }

    /**
     * Returns population size for genetic algorithm.
     *
     * @return Population size for genetic algorithm.
     */
    public int getPopulationSize()
    {
        return !_populationSize.needUpdate() ? _populationSize.get() : _populationSize.setDerived( derivePopulationSize() );
    }

    /**
     * Derives the current value for {@link #_populationSize}. Derived classes
     * can override this method to change the way 'PopulationSize' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'PopulationSize' field.
     */
    public int derivePopulationSize()
    {
        // Base for the default selection and elite counts, which are both half of this value.
        return 50;
    }

    /**
     * Sets population size for genetic algorithm.
     *
     * @param populationSize New Population size for genetic algorithm.
     */
    public void setPopulationSize( int populationSize )
    {
        _populationSize.set( populationSize );
    }

    /**
     * Returns generation count for genetic algorithm.
     *
     * @return Generation count for genetic algorithm.
     */
    public int getGenerationCount()
    {
        return !_generationCount.needUpdate() ? _generationCount.get() : _generationCount.setDerived( deriveGenerationCount() );
    }

    /**
     * Derives the current value for {@link #_generationCount}. Derived classes
     * can override this method to change the way 'GenerationCount' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'GenerationCount' field.
     */
    public int deriveGenerationCount()
    {
        return 100;
    }

    /**
     * Sets generation count for genetic algorithm.
     *
     * @param generationCount New Generation count for genetic algorithm.
     */
    public void setGenerationCount( int generationCount )
    {
        _generationCount.set( generationCount );
    }

    /**
     * Returns selection Operator for genetic algorithm.
     *
     * @return Selection Operator for genetic algorithm.
     */
    public SelectionOperator getSelectionOperator()
    {
        return !_selectionOperator.needUpdate() ? _selectionOperator.get() : _selectionOperator.setDerived( deriveSelectionOperator() );
    }

    /**
     * Derives the current value for {@link #_selectionOperator}. Derived classes
     * can override this method to change the way 'SelectionOperator' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'SelectionOperator' field.
     */
    public SelectionOperator deriveSelectionOperator()
    {
        return SelectionOperator.TRUNCATION;
    }

    /**
     * Sets selection Operator for genetic algorithm.
     *
     * @param selectionOperator New Selection Operator for genetic algorithm.
     */
    public void setSelectionOperator( SelectionOperator selectionOperator )
    {
        _selectionOperator.set( selectionOperator );
    }

    /**
     * Returns selection count for genetic algorithm.
     *
     * @return Selection count for genetic algorithm.
     */
    public int getSelectionCount()
    {
        return !_selectionCount.needUpdate() ? _selectionCount.get() : _selectionCount.setDerived( deriveSelectionCount() );
    }

    /**
     * Derives the current value for {@link #_selectionCount}. Derived classes
     * can override this method to change the way 'SelectionCount' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'SelectionCount' field.
     */
    public int deriveSelectionCount()
    {
        // Integer division rounds down. The default population of 50 gives 25, 51 also gives 25,
        // and a population of 1 gives 0. This goes through getPopulationSize(), so an explicit
        // population size also changes this default.
        return getPopulationSize() / 2;
    }

    /**
     * Sets selection count for genetic algorithm.
     *
     * @param selectionCount New Selection count for genetic algorithm.
     */
    public void setSelectionCount( int selectionCount )
    {
        _selectionCount.set( selectionCount );
    }

    /**
     * Returns elite count for genetic algorithm.
     *
     * @return Elite count for genetic algorithm.
     */
    public int getEliteCount()
    {
        return !_eliteCount.needUpdate() ? _eliteCount.get() : _eliteCount.setDerived( deriveEliteCount() );
    }

    /**
     * Derives the current value for {@link #_eliteCount}. Derived classes
     * can override this method to change the way 'EliteCount' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'EliteCount' field.
     */
    public int deriveEliteCount()
    {
        // The same halving as deriveSelectionCount. Population 50 gives 25 elites, which equals
        // the default selection count. Only an explicit setEliteCount or setSelectionCount
        // separates the two.
        return getPopulationSize() / 2;
    }

    /**
     * Sets elite count for genetic algorithm.
     *
     * @param eliteCount New Elite count for genetic algorithm.
     */
    public void setEliteCount( int eliteCount )
    {
        _eliteCount.set( eliteCount );
    }

    /**
     * Returns mutation rate for genetic algorithm.
     *
     * @return Mutation rate for genetic algorithm.
     */
    public double getMutationRate()
    {
        return !_mutationRate.needUpdate() ? _mutationRate.get() : _mutationRate.setDerived( deriveMutationRate() );
    }

    /**
     * Derives the current value for {@link #_mutationRate}. Derived classes
     * can override this method to change the way 'MutationRate' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'MutationRate' field.
     */
    public double deriveMutationRate()
    {
        // A mutation rate of 1.0 is the default.
        return 1.0;
    }

    /**
     * Sets mutation rate for genetic algorithm.
     *
     * @param mutationRate New Mutation rate for genetic algorithm.
     */
    public void setMutationRate( double mutationRate )
    {
        _mutationRate.set( mutationRate );
    }

    /**
     * Returns command to launch the optimizer. Files in its working directory and paths in appended arguments are used to communicate with the optimizer.
     *
     * @return Command to launch the optimizer.
     */
    public String getOptimizerCommand()
    {
        return !_optimizerCommand.needUpdate() ? _optimizerCommand.get() : _optimizerCommand.setDerived( deriveOptimizerCommand() );
    }

    /**
     * Derives the current value for {@link #_optimizerCommand}. Derived classes
     * can override this method to change the way 'OptimizerCommand' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'OptimizerCommand' field.
     */
    public String deriveOptimizerCommand()
    {
        // Each \\\\ in the source is two backslash characters at run time. The resulting command
        // string therefore holds a doubled backslash at every separator.
        return "C:\\\\Ardis\\\\COWIN.exe";
    }

    /**
     * Sets command to launch the optimizer. Files in its working directory and paths in appended arguments are used to communicate with the optimizer.
     *
     * @param optimizerCommand New Command to launch the optimizer.
     */
    public void setOptimizerCommand( String optimizerCommand )
    {
        _optimizerCommand.set( optimizerCommand );
    }

    /**
     * Returns input files have been copied by cutting optimizer integration.
     *
     * @return Input files have been copied by cutting optimizer integration.
     */
    public boolean isInputFilesCopied()
    {
        return !_inputFilesCopied.needUpdate() ? _inputFilesCopied.get() : _inputFilesCopied.setDerived( deriveInputFilesCopied() );
    }

    /**
     * Derives the current value for {@link #_inputFilesCopied}. Derived classes
     * can override this method to change the way 'InputFilesCopied' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'InputFilesCopied' field.
     */
    public boolean deriveInputFilesCopied()
    {
        // Defaults to true; an explicit setting is needed to record false.
        return true;
    }

    /**
     * Sets input files have been copied by cutting optimizer integration.
     *
     * @param inputFilesCopied New Input files have been copied by cutting optimizer integration.
     */
    public void setInputFilesCopied( boolean inputFilesCopied )
    {
        _inputFilesCopied.set( inputFilesCopied );
    }

    /**
     * Returns cutRite/Ardis has been closed by cutting optimizer integration.
     *
     * @return CutRite/Ardis has been closed by cutting optimizer integration.
     */
    public boolean isArdisClosed()
    {
        return !_ardisClosed.needUpdate() ? _ardisClosed.get() : _ardisClosed.setDerived( deriveArdisClosed() );
    }

    /**
     * Derives the current value for {@link #_ardisClosed}. Derived classes
     * can override this method to change the way 'ArdisClosed' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'ArdisClosed' field.
     */
    public boolean deriveArdisClosed()
    {
        // Defaults to true, like the copied-input-files flag.
        return true;
    }

    /**
     * Sets cutRite/Ardis has been closed by cutting optimizer integration.
     *
     * @param ardisClosed New CutRite/Ardis has been closed by cutting optimizer integration.
     */
    public void setArdisClosed( boolean ardisClosed )
    {
        _ardisClosed.set( ardisClosed );
    }

    /**
     * Returns temporary files have been deleted by cutting optimizer integration.
     *
     * @return Temporary files have been deleted by cutting optimizer integration.
     */
    public boolean isTemporaryFilesDeleted()
    {
        return !_temporaryFilesDeleted.needUpdate() ? _temporaryFilesDeleted.get() : _temporaryFilesDeleted.setDerived( deriveTemporaryFilesDeleted() );
    }

    /**
     * Derives the current value for {@link #_temporaryFilesDeleted}. Derived classes
     * can override this method to change the way 'TemporaryFilesDeleted' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'TemporaryFilesDeleted' field.
     */
    public boolean deriveTemporaryFilesDeleted()
    {
        // Unlike the two flags above, this one defaults to false.
        return false;
    }

    /**
     * Sets temporary files have been deleted by cutting optimizer integration.
     *
     * @param temporaryFilesDeleted New Temporary files have been deleted by cutting optimizer integration.
     */
    public void setTemporaryFilesDeleted( boolean temporaryFilesDeleted )
    {
        _temporaryFilesDeleted.set( temporaryFilesDeleted );
    }

    /**
     * Returns directory where files are placed from the Cut-it Desktop to be read and written by the optimizer. See file names above and append full paths.
     *
     * @return Directory where files are placed from the Cut-it Desktop to be read and written by the optimizer.
     */
    public String getDirectory()
    {
        return !_directory.needUpdate() ? _directory.get() : _directory.setDerived( deriveDirectory() );
    }

    /**
     * Derives the current value for {@link #_directory}. Derived classes
     * can override this method to change the way 'Directory' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'Directory' field.
     */
    public String deriveDirectory()
    {
        return "";
    }

    /**
     * Sets directory where files are placed from the Cut-it Desktop to be read and written by the optimizer. See file names above and append full paths.
     *
     * @param directory New Directory where files are placed from the Cut-it Desktop to be read and written by the optimizer.
     */
    public void setDirectory( String directory )
    {
        _directory.set( directory );
    }

    /**
     * Returns sheet file override override. Used to send preconfigured a SHAPES part, specifying custom sheets, and/or the machine capabilities.
     *
     * @return Sheet file override override.
     */
    public String getSheetFileOverride()
    {
        return !_sheetFileOverride.needUpdate() ? _sheetFileOverride.get() : _sheetFileOverride.setDerived( deriveSheetFileOverride() );
    }

    /**
     * Derives the current value for {@link #_sheetFileOverride}. Derived classes
     * can override this method to change the way 'SheetFileOverride' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'SheetFileOverride' field.
     */
    public String deriveSheetFileOverride()
    {
        return "";
    }

    /**
     * Sets sheet file override override. Used to send preconfigured a SHAPES part, specifying custom sheets, and/or the machine capabilities.
     *
     * @param sheetFileOverride New Sheet file override override.
     */
    public void setSheetFileOverride( String sheetFileOverride )
    {
        _sheetFileOverride.set( sheetFileOverride );
    }

    /**
     * Returns machine file name. Used to send a BITS part, which limits the machine capabilities.
     *
     * @return Machine file name.
     */
    public String getMachineFile()
    {
        return !_machineFile.needUpdate() ? _machineFile.get() : _machineFile.setDerived( deriveMachineFile() );
    }

    /**
     * Derives the current value for {@link #_machineFile}. Derived classes
     * can override this method to change the way 'MachineFile' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'MachineFile' field.
     */
    public String deriveMachineFile()
    {
        return "";
    }

    /**
     * Sets machine file name. Used to send a BITS part, which limits the machine capabilities.
     *
     * @param machineFile New Machine file name.
     */
    public void setMachineFile( String machineFile )
    {
        _machineFile.set( machineFile );
    }

    /**
     * Returns names and fully qualified java controller classes of optimization pre processors. These processors are executed one by one pre processing the factory controller request.
     *
     * @return Names and fully qualified java controller classes of optimization pre processors.
     */
    public String getPreProcessors()
    {
        return !_preProcessors.needUpdate() ? _preProcessors.get() : _preProcessors.setDerived( derivePreProcessors() );
    }

    /**
     * Derives the current value for {@link #_preProcessors}. Derived classes
     * can override this method to change the way 'PreProcessors' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'PreProcessors' field.
     */
    public String derivePreProcessors()
    {
        return "";
    }

    /**
     * Sets names and fully qualified java controller classes of optimization pre processors. These processors are executed one by one pre processing the factory controller request.
     *
     * @param preProcessors New Names and fully qualified java controller classes of optimization pre processors.
     */
    public void setPreProcessors( String preProcessors )
    {
        _preProcessors.set( preProcessors );
    }

    /**
     * Returns names and fully qualified java controller classes of optimization post processors. These processors are executed one by one post processing the factory controller response.
     *
     * @return Names and fully qualified java controller classes of optimization post processors.
     */
    public String getPostProcessors()
    {
        return !_postProcessors.needUpdate() ? _postProcessors.get() : _postProcessors.setDerived( derivePostProcessors() );
    }

    /**
     * Derives the current value for {@link #_postProcessors}. Derived classes
     * can override this method to change the way 'PostProcessors' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'PostProcessors' field.
     */
    public String derivePostProcessors()
    {
        return "";
    }

    /**
     * Sets names and fully qualified java controller classes of optimization post processors. These processors are executed one by one post processing the factory controller response.
     *
     * @param postProcessors New Names and fully qualified java controller classes of optimization post processors.
     */
    public void setPostProcessors( String postProcessors )
    {
        _postProcessors.set( postProcessors );
    }

    /**
     * Returns extra properties to be included in the BITS part.
     *
     * @return Extra properties to be included in the BITS part.
     */
    public AugmentedList<Property> getExtraPartProperties()
    {
        if ( !_extraPartProperties.needUpdate() )
        {
            return _extraPartProperties;
        }

        // Same derive-then-updateDone order. The properties end up in the BITS part.
        deriveExtraPartProperties();
        return _extraPartProperties.updateDone();
    }

    /**
     * Derives the contents of aggregation 'ExtraPartProperties'. Derived classes
     * can override this method to change the way it is derived.
     */
    public void deriveExtraPartProperties()
    {
        // Initially no values.
    }

    /**
     * Returns directory where the CutRite optimizer software has been installed.
     *
     * @return Directory where the CutRite optimizer software has been installed.
     */
    public String getCutRiteDir()
    {
        return !_cutRiteDir.needUpdate() ? _cutRiteDir.get() : _cutRiteDir.setDerived( deriveCutRiteDir() );
    }

    /**
     * Derives the current value for {@link #_cutRiteDir}. Derived classes
     * can override this method to change the way 'CutRiteDir' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'CutRiteDir' field.
     */
    public String deriveCutRiteDir()
    {
        return "";
    }

    /**
     * Sets directory where the CutRite optimizer software has been installed.
     *
     * @param cutRiteDir New Directory where the CutRite optimizer software has been installed.
     */
    public void setCutRiteDir( String cutRiteDir )
    {
        _cutRiteDir.set( cutRiteDir );
    }

    /**
     * Returns directory where the CutRite profiles are located. This directory is scanned for PTP files when integration with the cutting optimizer server takes place. The CSV and PTX files are generated in the input and output directories with the same name as the matching PTP file.
     *
     * @return Directory where the CutRite profiles are located.
     */
    public String getCutRiteProfileDir()
    {
        return !_cutRiteProfileDir.needUpdate() ? _cutRiteProfileDir.get() : _cutRiteProfileDir.setDerived( deriveCutRiteProfileDir() );
    }

    /**
     * Derives the current value for {@link #_cutRiteProfileDir}. Derived classes
     * can override this method to change the way 'CutRiteProfileDir' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'CutRiteProfileDir' field.
     */
    public String deriveCutRiteProfileDir()
    {
        return "";
    }

    /**
     * Sets directory where the CutRite profiles are located. This directory is scanned for PTP files when integration with the cutting optimizer server takes place. The CSV and PTX files are generated in the input and output directories with the same name as the matching PTP file.
     *
     * @param cutRiteProfileDir New Directory where the CutRite profiles are located.
     */
    public void setCutRiteProfileDir( String cutRiteProfileDir )
    {
        _cutRiteProfileDir.set( cutRiteProfileDir );
    }

    /**
     * Returns directory where the CutRite input files are located.
     *
     * @return Directory where the CutRite input files are located.
     */
    public String getCutRiteInputDir()
    {
        return !_cutRiteInputDir.needUpdate() ? _cutRiteInputDir.get() : _cutRiteInputDir.setDerived( deriveCutRiteInputDir() );
    }

    /**
     * Derives the current value for {@link #_cutRiteInputDir}. Derived classes
     * can override this method to change the way 'CutRiteInputDir' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'CutRiteInputDir' field.
     */
    public String deriveCutRiteInputDir()
    {
        return "";
    }

    /**
     * Sets directory where the CutRite input files are located.
     *
     * @param cutRiteInputDir New Directory where the CutRite input files are located.
     */
    public void setCutRiteInputDir( String cutRiteInputDir )
    {
        _cutRiteInputDir.set( cutRiteInputDir );
    }

    /**
     * Returns directory where the CutRite output files are located.
     *
     * @return Directory where the CutRite output files are located.
     */
    public String getCutRiteOutputDir()
    {
        return !_cutRiteOutputDir.needUpdate() ? _cutRiteOutputDir.get() : _cutRiteOutputDir.setDerived( deriveCutRiteOutputDir() );
    }

    /**
     * Derives the current value for {@link #_cutRiteOutputDir}. Derived classes
     * can override this method to change the way 'CutRiteOutputDir' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'CutRiteOutputDir' field.
     */
    public String deriveCutRiteOutputDir()
    {
        return "";
    }

    /**
     * Sets directory where the CutRite output files are located.
     *
     * @param cutRiteOutputDir New Directory where the CutRite output files are located.
     */
    public void setCutRiteOutputDir( String cutRiteOutputDir )
    {
        _cutRiteOutputDir.set( cutRiteOutputDir );
    }

    /**
     * Returns name of the optimization parameters (OPM) file to use in CutRite files. When this is provided, the file needs to be located in the profile directory.
     *
     * @return Name of the optimization parameters (OPM) file to use in CutRite files.
     */
    public String getOptimizationParametersName()
    {
        return !_optimizationParametersName.needUpdate() ? _optimizationParametersName.get() : _optimizationParametersName.setDerived( deriveOptimizationParametersName() );
    }

    /**
     * Derives the current value for {@link #_optimizationParametersName}. Derived classes
     * can override this method to change the way 'OptimizationParametersName' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'OptimizationParametersName' field.
     */
    public String deriveOptimizationParametersName()
    {
        return "";
    }

    /**
     * Sets name of the optimization parameters (OPM) file to use in CutRite files. When this is provided, the file needs to be located in the profile directory.
     *
     * @param optimizationParametersName New Name of the optimization parameters (OPM) file to use in CutRite files.
     */
    public void setOptimizationParametersName( String optimizationParametersName )
    {
        _optimizationParametersName.set( optimizationParametersName );
    }

    /**
     * Returns name of the saw parameters (SPM) file to bind to CutRite files. When this is provided, the file needs to be located in the profile directory.
     *
     * @return Name of the saw parameters (SPM) file to bind to CutRite files.
     */
    public String getSawParametersName()
    {
        return !_sawParametersName.needUpdate() ? _sawParametersName.get() : _sawParametersName.setDerived( deriveSawParametersName() );
    }

    /**
     * Derives the current value for {@link #_sawParametersName}. Derived classes
     * can override this method to change the way 'SawParametersName' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'SawParametersName' field.
     */
    public String deriveSawParametersName()
    {
        return "";
    }

    /**
     * Sets name of the saw parameters (SPM) file to bind to CutRite files. When this is provided, the file needs to be located in the profile directory.
     *
     * @param sawParametersName New Name of the saw parameters (SPM) file to bind to CutRite files.
     */
    public void setSawParametersName( String sawParametersName )
    {
        _sawParametersName.set( sawParametersName );
    }

    /**
     * Returns use nesting technology to determine maximum parts per stock unit.
     *
     * @return Use nesting technology to determine maximum parts per stock unit.
     */
    public boolean isNesting()
    {
        return !_nesting.needUpdate() ? _nesting.get() : _nesting.setDerived( deriveNesting() );
    }

    /**
     * Derives the current value for {@link #_nesting}. Derived classes
     * can override this method to change the way 'Nesting' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'Nesting' field.
     */
    public boolean deriveNesting()
    {
        return false;
    }

    /**
     * Sets use nesting technology to determine maximum parts per stock unit.
     *
     * @param nesting New Use nesting technology to determine maximum parts per stock unit.
     */
    public void setNesting( boolean nesting )
    {
        _nesting.set( nesting );
    }

    /**
     * Returns transfer parameters (see Ardis Tm). Use -1 to keep the current setting, and 0 to disable this feature.
     *
     * @return Transfer parameters (see Ardis Tm).
     */
    public int getCutRiteCsvTransferParameters()
    {
        return !_cutRiteCsvTransferParameters.needUpdate() ? _cutRiteCsvTransferParameters.get() : _cutRiteCsvTransferParameters.setDerived( deriveCutRiteCsvTransferParameters() );
    }

    /**
     * Derives the current value for {@link #_cutRiteCsvTransferParameters}. Derived classes
     * can override this method to change the way 'CutRiteCsvTransferParameters' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'CutRiteCsvTransferParameters' field.
     */
    public int deriveCutRiteCsvTransferParameters()
    {
        // Zero disables the feature and -1 keeps the current setting. Any other value is passed on
        // as a setting.
        return 0;
    }

    /**
     * Sets transfer parameters (see Ardis Tm). Use -1 to keep the current setting, and 0 to disable this feature.
     *
     * @param cutRiteCsvTransferParameters New Transfer parameters (see Ardis Tm).
     */
    public void setCutRiteCsvTransferParameters( int cutRiteCsvTransferParameters )
    {
        _cutRiteCsvTransferParameters.set( cutRiteCsvTransferParameters );
    }

    /**
     * Returns transfer parameters (see Ardis Tm). Use -1 to keep the current setting, and 0 to disable this feature.
     *
     * @return Transfer parameters (see Ardis Tm).
     */
    public int getCutRitePtxTransferParameters()
    {
        return !_cutRitePtxTransferParameters.needUpdate() ? _cutRitePtxTransferParameters.get() : _cutRitePtxTransferParameters.setDerived( deriveCutRitePtxTransferParameters() );
    }

    /**
     * Derives the current value for {@link #_cutRitePtxTransferParameters}. Derived classes
     * can override this method to change the way 'CutRitePtxTransferParameters' is derived, e.g.
     * by defaulting it to some value defined elsewhere.
     *
     * @return Derived 'CutRitePtxTransferParameters' field.
     */
    public int deriveCutRitePtxTransferParameters()
    {
        // Same meaning for -1 and 0 as for the CSV transfer parameters.
        return 0;
    }

    /**
     * Sets transfer parameters (see Ardis Tm). Use -1 to keep the current setting, and 0 to disable this feature.
     *
     * @param cutRitePtxTransferParameters New Transfer parameters (see Ardis Tm).
     */
    public void setCutRitePtxTransferParameters( int cutRitePtxTransferParameters )
    {
        _cutRitePtxTransferParameters.set( cutRitePtxTransferParameters );
    }

    /**
     * Returns item for which to download results for integration.
     *
     * @return Item for which to download results for integration.
     */
    public AugmentedList<ProductionItemDownloadEntry> getProductionItemDownloads()
    {
        if ( !_productionItemDownloads.needUpdate() )
        {
            return _productionItemDownloads;
        }

        // Same derive-then-updateDone order for the download entries.
        deriveProductionItemDownloads();
        return _productionItemDownloads.updateDone();
    }

    /**
     * Derives the contents of aggregation 'ProductionItemDownloads'. Derived classes
     * can override this method to change the way it is derived.
     */
    public void deriveProductionItemDownloads()
    {
        // Initially no values.
    }

    /**
     * Initializes the object with the given parent.
     */
    protected void init( nobody parent )
    {
        // Only delegates to the superclass. It is called by the parent-taking constructor after
        // all fields are registered.
        super.init( parent );
    }

    @Override
    public Object getFieldValue( String fieldName )
            throws NoSuchFieldException
    {
        // Field names map to the public getters, so a lookup by name applies the same derivation
        // as a direct call. Primitive results are boxed into their wrapper types.
        switch ( fieldName )
        {
            case OPTIMIZER_TYPE:
                return getOptimizerType();
            case SERVER_HOST:
                return getServerHost();
            case SERVER_PORT:
                return getServerPort();
            case CONTROLLED_BY_FACTORY_CONTROLLER:
                return isControlledByFactoryController();
            case NAME_FORMAT:
                return getNameFormat();
            case DEFAULT_SHEET_WIDTH:
                return getDefaultSheetWidth();
            case DEFAULT_SHEET_HEIGHT:
                return getDefaultSheetHeight();
            case DEFAULT_INSET_TOP:
                return getDefaultInsetTop();
            case DEFAULT_INSET_LEFT:
                return getDefaultInsetLeft();
            case DEFAULT_INSET_BOTTOM:
                return getDefaultInsetBottom();
            case DEFAULT_INSET_RIGHT:
                return getDefaultInsetRight();
            case USE_MULTIPLE_PROCESSOR_CORES:
                return isUseMultipleProcessorCores();
            case CUT_SIZE:
                return getCutSize();
            case MINIMUM_STRIP_SIZE:
                return getMinimumStripSize();
            case MAXIMUM_NESTING_LEVEL:
                return getMaximumNestingLevel();
            case MAXIMUM_STACK_COUNT:
                return getMaximumStackCount();
            case MAXIMUM_STACK_HEIGHT:
                return getMaximumStackHeight();
            case MAXIMUM_STACK_WIDTH:
                return getMaximumStackWidth();
            case MAXIMUM_STACK_MASS:
                return getMaximumStackMass();
            case PREFERRED_LAYOUT_ORIENTATION:
                return getPreferredLayoutOrientation();
            case LAYOUT_ORIENTATION_FIXED:
                return isLayoutOrientationFixed();
            case SOLVER_TYPE:
                return getSolverType();
            case HEURISTIC:
                return getHeuristic();
            case HEURISTIC_TYPE:
                return getHeuristicType();
            case HEURISTIC_PROPERTIES:
                return getHeuristicProperties();
            case CONSTRAINT_TYPE:
                return getConstraintType();
            case CONSTRAINT_PROPERTIES:
                return getConstraintProperties();
            case POPULATION_SIZE:
                return getPopulationSize();
            case GENERATION_COUNT:
                return getGenerationCount();
            case SELECTION_OPERATOR:
                return getSelectionOperator();
            case SELECTION_COUNT:
                return getSelectionCount();
            case ELITE_COUNT:
                return getEliteCount();
            case MUTATION_RATE:
                return getMutationRate();
            case OPTIMIZER_COMMAND:
                return getOptimizerCommand();
            case INPUT_FILES_COPIED:
                return isInputFilesCopied();
            case ARDIS_CLOSED:
                return isArdisClosed();
            case TEMPORARY_FILES_DELETED:
                return isTemporaryFilesDeleted();
            case DIRECTORY:
                return getDirectory();
            case SHEET_FILE_OVERRIDE:
                return getSheetFileOverride();
            case MACHINE_FILE:
                return getMachineFile();
            case PRE_PROCESSORS:
                return getPreProcessors();
            case POST_PROCESSORS:
                return getPostProcessors();
            case EXTRA_PART_PROPERTIES:
                return getExtraPartProperties();
            case CUT_RITE_DIR:
                return getCutRiteDir();
            case CUT_RITE_PROFILE_DIR:
                return getCutRiteProfileDir();
            case CUT_RITE_INPUT_DIR:
                return getCutRiteInputDir();
            case CUT_RITE_OUTPUT_DIR:
                return getCutRiteOutputDir();
            case OPTIMIZATION_PARAMETERS_NAME:
                return getOptimizationParametersName();
            case SAW_PARAMETERS_NAME:
                return getSawParametersName();
            case NESTING:
                return isNesting();
            case CUT_RITE_CSV_TRANSFER_PARAMETERS:
                return getCutRiteCsvTransferParameters();
            case CUT_RITE_PTX_TRANSFER_PARAMETERS:
                return getCutRitePtxTransferParameters();
            case PRODUCTION_ITEM_DOWNLOADS:
                return getProductionItemDownloads();
            default:
                // Names not declared in this class are passed up. The superclass decides whether
                // to throw NoSuchFieldException.
                return super.getFieldValue( fieldName );
        }
    }

    @SuppressWarnings( "TypeParameterHidesVisibleType" )
    @Override
    protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter )
    {
        // The superclass's own references are collected first, then each aggregation in turn. Each
        // getter may run its derive method first, so a derived aggregation is filled before it is
        // walked.
        super.getReferencedObjects( result, visited, filter );
        getReferencedObjects( result, visited, filter, getHeuristicProperties() );
        getReferencedObjects( result, visited, filter, getConstraintProperties() );
        getReferencedObjects( result, visited, filter, getExtraPartProperties() );
        getReferencedObjects( result, visited, filter, getProductionItemDownloads() );
    }

    @Override
    public nobody getParent()
    {
        // Always null, whatever was passed to the constructor or to setParent. Settings objects of
        // this type are treated as roots, with no owner.
        return null;
    }

    @Override
    public void setParent( RomObject parent )
    {
        // The superclass is called first, before the parent is checked. Clearing the parent with
        // null therefore still reaches the superclass.
        super.setParent( parent );
        //noinspection VariableNotUsedInsideIf
        if ( parent != null )
        {
            // This throws only after super.setParent has already run. A non-null parent is
            // therefore handed to the superclass before the error is raised. A null parent passes
            // through without error.
            throw new AssertionError( "can't have parent" );
        }
    }

    public String getHeuristicProperty( String name )
    {
        // An empty string is returned when no property has the given name. An absent property
        // cannot be told apart from one whose value is empty.
        String result = "";

        // Linear search by name. With duplicate names only the first match counts.
        for ( final Property property : getHeuristicProperties() )
        {
            if ( property.getName().equals( name ) )
            {
                // The value is read with a null argument to getPropertyValue.
                result = property.getPropertyValue( null );
                break;
            }
        }

        return result;
    }

    public void setHeuristicProperty( String name, String propertyValue )
    {
        // When the name exists, only the first match is updated in place. Later duplicates keep
        // their old values.
        for ( final Property property : getHeuristicProperties() )
        {
            if ( property.getName().equals( name ) )
            {
                // The value is written straight into the property's field, without going through a
                // setter.
                property._propertyValue.set( propertyValue );
                return;
            }
        }

        // An unknown name appends a new property with no parent to the live heuristic list. A
        // second call with the same name then updates this entry instead of adding another.
        getHeuristicProperties().add( new Property( _model, null, name, propertyValue ) );
    }

    public String getConstraintProperty( String name )
    {
        // As with heuristic properties, a missing name and an empty value both read as an empty
        // string.
        String result = "";

        for ( final Property property : getConstraintProperties() )
        {
            if ( property.getName().equals( name ) )
            {
                // The first property with a matching name wins; the value is read with a null
                // argument.
                result = property.getPropertyValue( null );
                break;
            }
        }

        return result;
    }

    public void setConstraintProperty( String name, String propertyValue )
    {
        // Only the first property with the given name is updated; duplicates further down are left
        // as they are.
        for ( final Property property : getConstraintProperties() )
        {
            if ( property.getName().equals( name ) )
            {
                property._propertyValue.set( propertyValue );
                return;
            }
        }

        // A missing name appends a new constraint property to the live list, so later lookups find
        // it.
        getConstraintProperties().add( new Property( _model, null, name, propertyValue ) );
    }

}
