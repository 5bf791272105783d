package com.zallavo.interior.rom;
import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.ProductAssembly;
import com.zallavo.product.rom.ValidationRule;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Door system.
 */
public class DoorSystem
        extends RomObject
{
    /**
     * Each constant below is passed as the name of the matching field in this class, so changing a
     * value renames that field; the string is the link, not the Java field name.
     */
    public static final String ASSEMBLY_IMAGE = "assemblyImage";
    public static final String ASSEMBLY_REFERENCE = "assemblyReference";
    public static final String ASSEMBLY_TEXT = "assemblyText";
    public static final String ASSEMBLY_STEPS = "assemblySteps";
    public static final String DEFAULT_OPTIONS = "defaultOptions";
    public static final String DOOR_CONFIGURATION_OPTIONS = "doorConfigurationOptions";
    public static final String DOOR_CONFIGURATION_VALIDATION_RULES = "doorConfigurationValidationRules";
    public static final String DOOR_OPTIONS = "doorOptions";
    public static final String DOOR_VALIDATION_RULES = "doorValidationRules";
    public static final String FIXED_ELEMENT_VALIDATION_RULES = "fixedElementValidationRules";
    public static final String DOOR_TEMPLATES = "doorTemplates";
    public static final String DEFAULT_DOOR_TEMPLATE = "defaultDoorTemplate";
    public static final String GEOMETRY_PATH_PREFIX = "geometryPathPrefix";
    public static final String PORTAL_OPTIONS = "portalOptions";
    public static final String PORTAL_VALIDATION_RULES = "portalValidationRules";
    public static final String SECTION_OPTIONS = "sectionOptions";
    public static final String VISUAL_ENVIRONMENT = "visualEnvironment";

    /**
     * This aggregation takes its name from a literal rather than a constant, so there is no
     * constant here to look it up by. Its elements are references built with a null name, the same
     * pattern every reference aggregation below follows.
     */
    public final RomAggregation<InteriorPriceComponent> _panelPriceComponents = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, "panelPriceComponents",
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    public final StringValue _geometryPathPrefix = new StringValue(
            this, false, FieldValue.Protection.EDITABLE, GEOMETRY_PATH_PREFIX );

    public final RomAggregation<Option> _portalOptions = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, PORTAL_OPTIONS,
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    public final RomAggregation<Option> _doorConfigurationOptions = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, DOOR_CONFIGURATION_OPTIONS,
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    public final RomAggregation<Option> _doorOptions = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, DOOR_OPTIONS,
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    public final RomAggregation<Option> _sectionOptions = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, SECTION_OPTIONS,
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    /**
     * The only DERIVED field of this class; the option lists around it are AUTOMATIC.
     */
    public final ReferenceValue<OptionSupport> _defaultOptions = new ReferenceValue<>(
            this, false, FieldValue.Protection.DERIVED, DEFAULT_OPTIONS );

    /**
     * The three assembly text fields share EVALUATED protection, unlike the EDITABLE strings of
     * this class.
     */
    public final StringValue _assemblyImage = new StringValue(
            this, false, FieldValue.Protection.EVALUATED, ASSEMBLY_IMAGE );

    public final StringValue _assemblyReference = new StringValue(
            this, false, FieldValue.Protection.EVALUATED, ASSEMBLY_REFERENCE );

    public final StringValue _assemblyText = new StringValue(
            this, false, FieldValue.Protection.EVALUATED, ASSEMBLY_TEXT );

    /**
     * Unlike the other aggregations, this one holds enum values of ProductAssembly.AssemblyStep
     * rather than references, so only constants of that enum can be stored.
     */
    public final RomAggregation<ProductAssembly.AssemblyStep> _assemblySteps = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, ASSEMBLY_STEPS,
            new EnumValue<>(this, false, FieldValue.Protection.AUTOMATIC, null, ProductAssembly.AssemblyStep.class) );

    public final StringValue _visualEnvironment = new StringValue(
            this, false, FieldValue.Protection.EDITABLE, VISUAL_ENVIRONMENT );

    public final RomAggregation<ValidationRule> _portalValidationRules = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, PORTAL_VALIDATION_RULES,
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    public final RomAggregation<ValidationRule> _doorConfigurationValidationRules = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, DOOR_CONFIGURATION_VALIDATION_RULES,
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    public final RomAggregation<ValidationRule> _doorValidationRules = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, DOOR_VALIDATION_RULES,
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    public final RomAggregation<ValidationRule> _fixedElementValidationRules = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, FIXED_ELEMENT_VALIDATION_RULES,
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    public final RomAggregation<PortalElementTemplate> _doorTemplates = new RomAggregation<>(
            this, false, FieldValue.Protection.AUTOMATIC, DOOR_TEMPLATES,
            new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

    /**
     * Kept as a plain string, not a reference, so nothing in this class ties its value to an entry
     * of _doorTemplates.
     */
    public final StringValue _defaultDoorTemplate = new StringValue(
            this, false, FieldValue.Protection.EDITABLE, DEFAULT_DOOR_TEMPLATE );
}
