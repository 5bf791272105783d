package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleStatus;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialContext;
import com.zallavo.product.rom.MoldMaterial;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.measurement.InteractionType;
import com.rentario.oss.measurement.MeasurablePropertyChangeEvent;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User Interface for selecting materials.
 */
public abstract class MaterialSelectionUI
  extends AbstractPropertyUI
{
  /**
   * Resource provider.
   */
  @NotNull
  private final ResourceProvider _resourceProvider;

  /**
   * UI factory.
   */
  @NotNull
  protected final PropertyUIFactory _uiFactory;

  /**
   * ROM model.
   */
  @Nullable
  private RomModel<?> _rom = null;

  /**
   * Design materials for current design.
   */
  @Nullable
  private DesignMaterials _designMaterials  = null;

  /**
   * Design materials for design corresponding to {@link #_materialContext}.
   */
  @Nullable
  private DesignMaterials _extraDesignMaterials  = null;

  /**
   * Material context for material selection wizard (e.g. part of product).
   */
  @Nullable
  private MaterialContext _materialContext  = null;

  /**
   * Fix type of material?
   */
  private boolean _fixedType = false;

  /**
   * Fix thickness of material?
   */
  private boolean _fixedThickness = false;

  /**
   * Fix decor of material?
   */
  private boolean _fixedDecor = false;

  /**
   * Construct MaterialSelectionUI.
   *
   * @param name               Name of the option.
   * @param resourceProvider   Resource provider.
   * @param uiFactory          UI factory.
   */
  protected MaterialSelectionUI( @Nullable String name , @NotNull final ResourceProvider resourceProvider , @NotNull final PropertyUIFactory uiFactory )
  {
    super( name );
    _resourceProvider = resourceProvider;
    _uiFactory = uiFactory;
  }

  /**
   * Get resource provider.
   *
   * @return Resource provider.
   */
  @NotNull
  protected ResourceProvider getResourceProvider()
  {
    return _resourceProvider;
  }

  /**
   * Get UI factory.
   *
   * @return UI factory.
   */
  @NotNull
  protected PropertyUIFactory getUIFactory()
  {
    return _uiFactory;
  }

  /**
   * Get program features.
   *
   * @return Program features.
   */
  @NotNull
  protected BasicProgramFeatures getProgramFeatures()
  {
    return getUIFactory().getProgramFeatures();
  }

  /**
   * Get ROM model.
   *
   * @return ROM model.
   */
  @NotNull
  public RomModel<?> getRom()
  {
    // Reading the model before an updateUI call or setRom fails fast instead of returning null.
    final RomModel<?> result = _rom;
    if ( result == null )
    {
      throw new IllegalStateException( "model must be set first" );
    }

    return result;
  }

  /**
   * Set ROM model.
   *
   * @param rom New value.
   */
  protected void setRom( @NotNull final RomModel<?> rom )
  {
    _rom = rom;
  }

  /**
   * Get design materials for current design.
   *
   * @return Design materials; {@code null} if no design materials are available.
   */
  @Nullable
  public DesignMaterials getDesignMaterials()
  {
    return _designMaterials;
  }

  /**
   * Set design materials for current design.
   *
   * @param designMaterials New value.
   */
  public void setDesignMaterials( @Nullable final DesignMaterials designMaterials )
  {
    _designMaterials = designMaterials;
  }

  /**
   * Get design materials for design corresponding to {@link #getMaterialContext()}.
   *
   * @return Design materials; {@code null} if no design materials are available.
   */
  @Nullable
  public DesignMaterials getExtraDesignMaterials()
  {
    return _extraDesignMaterials;
  }

  /**
   * Set design materials for design corresponding to {@link #getMaterialContext()}.
   *
   * @param extraDesignMaterials New value.
   */
  public void setExtraDesignMaterials( @Nullable final DesignMaterials extraDesignMaterials )
  {
    _extraDesignMaterials = extraDesignMaterials;
  }

  /**
   * Get material context.
   *
   * @return Material context; {@code null} if not available.
   */
  @Nullable
  public MaterialContext getMaterialContext()
  {
    return _materialContext;
  }

  /**
   * Set material context.
   *
   * @param materialContext New value.
   */
  public void setMaterialContext( @Nullable final MaterialContext materialContext )
  {
    _materialContext = materialContext;
  }

  /**
   * Fix type of material?
   *
   * @return {@code true} to fix type when selecting the material; {@code false} if
   * type may differ from what is currently selected.
   */
  public boolean isFixedType()
  {
    return _fixedType;
  }

  /**
   * Fix type of material?
   *
   * @param fixedType New value.
   */
  public void setFixedType( final boolean fixedType )
  {
    _fixedType = fixedType;
  }

  /**
   * Fix thickness of material?
   *
   * @return {@code true} to fix thickness when selecting the material; {@code false}
   * if thickness may differ from what is currently selected.
   */
  public boolean isFixedThickness()
  {
    return _fixedThickness;
  }

  /**
   * Fix thickness of material?
   *
   * @param fixedThickness New value.
   */
  public void setFixedThickness( final boolean fixedThickness )
  {
    _fixedThickness = fixedThickness;
  }

  /**
   * Fix decor of material?
   *
   * @return {@code true} to fix decor when selecting the material; {@code false}
   * if decor may differ from what is currently selected.
   */
  public boolean isFixedDecor()
  {
    return _fixedDecor;
  }

  /**
   * Fix decor of material?
   *
   * @param fixedDecor New value.
   */
  public void setFixedDecor( final boolean fixedDecor )
  {
    _fixedDecor = fixedDecor;
  }

  @Override
  @Nullable
  public abstract Material getValue();

  /**
   * Run material wizard to lookup material.
   */
  protected void runWizard()
  {
    // The current value is kept so that a cancelled or unchanged wizard result can be told apart
    // from a real change.
    final Material currentMaterial = getValue();
    Material selectedMaterial = currentMaterial;

    final PropertyUIFactory uiFactory = getUIFactory();
    // Only a Swing factory can supply a dialog owner. For any other factory the selection stays at
    // the current material, so nothing changes and no event fires.
    if ( uiFactory instanceof SwingPropertyUIFactory )
    {
      final SwingPropertyUIFactory swingPropertyUIFactory = (SwingPropertyUIFactory)uiFactory;
      // Only the current design materials are passed to the wizard; the extra design materials and
      // the material context stored in this UI are not passed on.
      selectedMaterial = MaterialWizard.selectMaterial( swingPropertyUIFactory.getDialogOwner() , uiFactory.getLocale() , uiFactory.getLengthMeasurePreferences() , getResourceProvider() , getRom() , currentMaterial , getDesignMaterials() , uiFactory.getProgramFeatures() );
    }

    // A null result leaves the value untouched, so clearing the material is never possible through
    // the wizard.
    if ( ( selectedMaterial != null ) && !Material.isSame( selectedMaterial , currentMaterial ) )
    {
      // The value is set before the event is built, so listeners read the new value when they
      // query this UI.
      setValue( selectedMaterial );

      // _lastValue is already the selected material after setValue, so the material read before
      // it is passed as the old value.
      final MeasurablePropertyChangeEvent propertyChangeEvent = new MeasurablePropertyChangeEvent( this , getName() , currentMaterial , selectedMaterial );
      // The event is marked as a wizard interaction so that listeners can tell it apart from other
      // edits.
      propertyChangeEvent.setInteractionType( InteractionType.WIZARD );
      firePropertyChangeEvent( propertyChangeEvent );
    }
  }

  /**
   * Update materials UI.
   *
   * @param materialField         Field describing the material value.
   * @param usedMaterials         Materials that are used in the design.
   *                              Combos will fill them out and add them to selectable materials.
   * @param designMaterials       All design materials for current design. {@code null} if no
   *                              design materials are available.
   * @param fixedType             Fix type of material?
   *                              Combos can ignore this.
   * @param fixedThickness        Fix thickness of material?
   *                              Combos can ignore this.
   * @param fixedDecor            Fix decor of material?
   *                              Combos can ignore this.
   */
  @SuppressWarnings( "unused" )
  public void updateUI( @NotNull final FieldValue<?> materialField , @Nullable List<? extends Material> usedMaterials , @Nullable DesignMaterials designMaterials , final boolean fixedType , final boolean fixedThickness , final boolean fixedDecor )
  {
    // The material is taken from the field and cast unchecked, so a field holding a non-Material
    // value throws ClassCastException here.
    updateUI( materialField.getROM() , usedMaterials , (Material)materialField.value() , designMaterials , fixedType , fixedThickness , fixedDecor );
  }

  /**
   * Update materials UI.
   *
   * @param materialField             Field describing the material value.
   * @param usedMaterials             Materials that are used in the design.
   *                                  Combos will fill them out and add them to selectable materials.
   * @param designMaterials           All design materials for current design. {@code null} if no
   *                                  design materials are available.
   * @param extraDesignMaterials      Extra design materials. {@code null} if no
   *                                  extra design materials are available.
   * @param materialContext           Material context for material selection wizard (e.g. part of product).
   * @param fixedType                 Fix type of material?
   *                                  Combos can ignore this.
   * @param fixedThickness            Fix thickness of material?
   *                                  Combos can ignore this.
   * @param fixedDecor                Fix decor of material?
   *                                  Combos can ignore this.
   */
  @SuppressWarnings( "unused" )
  public void updateUI( @NotNull final FieldValue<?> materialField , @Nullable List<? extends Material> usedMaterials , @Nullable DesignMaterials designMaterials , @Nullable DesignMaterials extraDesignMaterials , @Nullable MaterialContext materialContext , final boolean fixedType , final boolean fixedThickness , final boolean fixedDecor )
  {
    updateUI( materialField.getROM() , usedMaterials , (Material)materialField.value() , designMaterials , extraDesignMaterials , materialContext , fixedType , fixedThickness , fixedDecor );
  }

  /**
   * Update materials UI.
   *
   * @param rom                   ROM model.
   * @param usedMaterials         Materials that are used in the design.
   *                              Combos will fill them out and add them to selectable materials.
   * @param material              Selected material (may be {@code null}).
   * @param designMaterials       All design materials for current design. {@code null} if no
   *                              design materials are available.
   * @param fixedType             Fix type of material?
   *                              Combos can ignore this.
   * @param fixedThickness        Fix thickness of material?
   *                              Combos can ignore this.
   * @param fixedDecor            Fix decor of material?
   *                              Combos can ignore this.
   */
  public void updateUI( @NotNull final RomModel<?> rom , @Nullable final List<? extends Material> usedMaterials , @Nullable final Material material , @Nullable DesignMaterials designMaterials , final boolean fixedType , final boolean fixedThickness , final boolean fixedDecor )
  {
    // All state is stored before updateMaterials runs, because subclasses read it from there
    // through the getters. The extra design materials and the material context keep their previous
    // values.
    _rom = rom;
    _designMaterials = designMaterials;
    _fixedType = fixedType;
    _fixedThickness = fixedThickness;
    _fixedDecor = fixedDecor;

    updateMaterials( usedMaterials , material );
  }

  /**
   * Update materials UI.
   *
   * @param rom                   ROM model.
   * @param usedMaterials         Materials that are used in the design.
   *                              Combos will fill them out and add them to selectable materials.
   * @param material              Selected material (may be {@code null}).
   * @param designMaterials       All design materials for current design. {@code null} if no
   *                              design materials are available.
   * @param extraDesignMaterials  Extra design materials. {@code null} if no
   *                              extra design materials are available.
   * @param materialContext       Material context for material selection wizard (e.g. part of product).
   * @param fixedType             Fix type of material?
   *                              Combos can ignore this.
   * @param fixedThickness        Fix thickness of material?
   *                              Combos can ignore this.
   * @param fixedDecor            Fix decor of material?
   *                              Combos can ignore this.
   */
  public void updateUI( @NotNull final RomModel<?> rom , @Nullable final List<? extends Material> usedMaterials , @Nullable final Material material , @Nullable DesignMaterials designMaterials , @Nullable DesignMaterials extraDesignMaterials , @Nullable MaterialContext materialContext , final boolean fixedType , final boolean fixedThickness , final boolean fixedDecor )
  {
    _rom = rom;
    _designMaterials = designMaterials;
    _extraDesignMaterials = extraDesignMaterials;
    // This goes through the setter rather than the field, so a subclass override of
    // setMaterialContext is honoured.
    setMaterialContext( materialContext );
    _fixedType = fixedType;
    _fixedThickness = fixedThickness;
    _fixedDecor = fixedDecor;

    updateMaterials( usedMaterials , material );
  }

  /**
   * Update list with materials that can be selected.
   *
   * @param usedMaterials List of used materials.
   * @param material      Selected material.
   */
  protected abstract void updateMaterials( @Nullable List<? extends Material> usedMaterials , @Nullable Material material );

  /**
   * Get list of selectable design materials.
   *
   * @param designMaterials     All design materials for current design.
   * @param selectedMaterial    Selected material (always included).
   * @param materialContext     Material context (may be {@code null}).
   * @param fixedType           Fix type of material?
   * @param fixedThickness      Fix thickness of material?
   * @param fixedDecor          Fix decor of material?
   * @param programFeatures     Program features.
   *
   * @return List of selectable design materials.
   */
  @NotNull
  public static List<DesignMaterial> getSelectableDesignMaterials( @NotNull final Collection<DesignMaterial> designMaterials , @Nullable final Material selectedMaterial , @Nullable MaterialContext materialContext , final boolean fixedType , final boolean fixedThickness , final boolean fixedDecor , final BasicProgramFeatures programFeatures )
  {
    // Entries are appended in input order: first design materials, then mold materials, then the
    // selected material if it is still missing. A result entry can be null when the input holds
    // null or the selected material is null.
    final List<DesignMaterial> result = new ArrayList<DesignMaterial>( designMaterials.size() );

    //noinspection ForLoopReplaceableByForEach
    for ( final Iterator<DesignMaterial> it = designMaterials.iterator() ; it.hasNext() ; )
    {
      final DesignMaterial designMaterial = it.next();

      // A null entry in the input is treated as a null material. isUniqueSelectable admits it at
      // most once, and the entry is added without a status check.
      final Material material = ( designMaterial != null ) ? designMaterial.getMaterial() : null;
      // The uniqueness check runs against the growing result list, so the first of several
      // equivalent design materials wins.
      if ( isUniqueSelectable( material , result , selectedMaterial , fixedType , fixedThickness , fixedDecor , programFeatures ) )
      {
        // The selected material bypasses the article-status filter, so it stays selectable even
        // when its status would hide it.
        if ( ( designMaterial != null ) && !Material.isSame( material , selectedMaterial ) )
        {
          final ArticleStatus status = designMaterial.getCombinedStatus();
          if ( ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures , status ) )
          {
            result.add( designMaterial );
          }
        }
        else
        {
          result.add( designMaterial );
        }
      }
    }

    // Mold materials are offered only when the context has a non-empty mold selection list. The
    // molds actually listed come from the mold material's available molds, not from that list.
    if ( materialContext != null )
    {
      final List<DoorMold> molds = materialContext.getMoldSelectionList();
      if ( !molds.isEmpty() )
      {
        // One MoldMaterial is reused until a mold is accepted. It is then handed to a
        // DesignMaterial, and a fresh one is created for the next mold. This way every added entry
        // owns its own instance, while hidden molds create no extra objects.
        MoldMaterial moldMaterial = new MoldMaterial( materialContext.getROM() , materialContext );

        final Collection<DoorMold> availableMolds = moldMaterial.getAvailableMolds();
        for ( final DoorMold mold : availableMolds )
        {
          if ( moldMaterial == null )
          {
            moldMaterial = new MoldMaterial( materialContext.getROM() , materialContext );
          }

          final ArticleStatus status = mold.getStatus();
          if ( ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures , status ) )
          {
            moldMaterial.setMoldName( mold.getName() );
            // Mold entries skip the uniqueness and fixed-attribute filters that design materials
            // go through.
            result.add( new DesignMaterial( materialContext.getROM() , null , moldMaterial ) );
            moldMaterial = null;
          }
        }
      }
    }

    // With all fixed flags false, only the duplicate check applies. The selected material, or a
    // single null entry when nothing is selected, is therefore appended unless an equal entry is
    // already present.
    if ( isUniqueSelectable( selectedMaterial , result , selectedMaterial , false , false , false , programFeatures ) )
    {
      final DesignMaterial selectedDesignMaterial = ( selectedMaterial == null ) ? null : new DesignMaterial( selectedMaterial.getROM() , null , selectedMaterial );
      result.add( selectedDesignMaterial );
    }

    //noinspection ReturnOfCollection
    return result;
  }

  /**
   * Is specified {@code material} unique?
   *
   * @param material              Material to check.
   * @param selectedMaterials     Currently selected materials.
   * @param currentMaterial       Currently selected material.
   * @param fixedType             Fix type of material?
   * @param fixedThickness        Fix thickness of material?
   * @param fixedDecor            Fix decor of material?
   * @param programFeatures       Program features.
   *
   * @return {@code true} if specified material is unique; {@code false} otherwise.
   */
  private static boolean isUniqueSelectable( @Nullable final Material material , @NotNull final Iterable<DesignMaterial> selectedMaterials , @Nullable final Material currentMaterial , final boolean fixedType , final boolean fixedThickness , final boolean fixedDecor , @NotNull final BasicProgramFeatures programFeatures )
  {
    boolean selectable = true;
    for ( final DesignMaterial candidate : selectedMaterials )
    {
      final Material candidateMaterial = ( candidate != null ) ? candidate.getMaterial() : null;
      // Material.isSame decides duplicates here, and it is called with nulls on either side.
      if ( Material.isSame( material , candidateMaterial ) )
      {
        selectable = false;
        break;
      }
    }
    // The fixed-attribute filtering applies only when both the candidate and the current material
    // are board-and-edgeband materials. A board-and-edgeband candidate is rejected when the
    // current material is of another type. Non-board candidates pass on the duplicate check alone.
    if ( selectable && ( material instanceof BoardAndEdgebandMaterial ) && ( currentMaterial != null ) )
    {
      if ( currentMaterial instanceof BoardAndEdgebandMaterial )
      {
        final BoardAndEdgebandMaterial candidate = (BoardAndEdgebandMaterial)material;
        final BoardAndEdgebandMaterial filter = (BoardAndEdgebandMaterial)currentMaterial;

        final boolean matchBoardMaterial = MaterialWizard.isFilterMatch( programFeatures , candidate.getBoardMaterial() , filter.getBoardMaterial() , fixedType , fixedThickness , fixedDecor );
        // The fixed flags restrict only the board part. The edgeband part is matched without them.
        final boolean matchEdgebandMaterial = MaterialWizard.isFilterMatch( programFeatures , candidate.getEdgebandMaterial() , filter.getEdgebandMaterial() );

        selectable = matchBoardMaterial && matchEdgebandMaterial;

        if ( !selectable )
        {
          // This diagnostic output on standard error runs only when the current material is also a
          // MoldMaterial. It does not affect the result.
          if ( currentMaterial instanceof MoldMaterial )
          {
            System.err.println( "--consider--" );
            System.err.println( "currentMaterial = " + currentMaterial );
            System.err.println( "candidate = " + candidate );
            System.err.println( "fixedType = " + fixedType );
            System.err.println( "fixedThickness = " + fixedThickness );
            System.err.println( "fixedDecor = " + fixedDecor );
            System.err.println( "matchBoardMaterial = " + matchBoardMaterial );
            System.err.println( "matchEdgebandMaterial = " + matchEdgebandMaterial );
          }
        }
      }
      else
      {
        selectable = false;
      }
    }
    return selectable;
  }
}
