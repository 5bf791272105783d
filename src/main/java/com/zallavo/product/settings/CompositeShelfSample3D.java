/*
 * Draws a 3D sample cabinet containing a composite shelf, for use in settings screens. When a
 * composite shelf system is set, updateSample places a slightly oversized transparent section box,
 * up to four panels and a profile. Their positions come from an inner placement class that maps
 * the shelf onto the sample cabinet's interior, offset by the system's front and rear offsets.
 * When no system is set, only the cabinet is drawn. The panels built in one update are kept and
 * handed back to the panel builders on the next update.
 */
package com.zallavo.product.settings;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.appearance.BasicAppearances;
import ab.j3d.geom.BoxUVMap;
import ab.j3d.model.Box3D;
import ab.j3d.model.Scene;
import ab.j3d.view.RenderEngine;

import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.AbstractCompositeShelfPlacement;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.BoxedMounting;
import com.zallavo.product.rom.BoxedMountingApplication;
import com.zallavo.product.rom.CompositeShelfSystem;
import com.zallavo.product.rom.ConfiguredPanel;
import com.zallavo.product.rom.FixedMountingBorder;
import com.zallavo.product.rom.MountingBorder;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.RomModel;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Composite shelf sample shown in cabinet 3D views.
 */
public class CompositeShelfSample3D
        extends CabinetSample3D
{
    /***
     * Currently selected composite shelf system. When {@code null}, no composite shelf is shown.
     */
    private CompositeShelfSystem _compositeShelfSystem = null;

    /**
     * Material used for the shelf panels.
     */
    private final BoardAndEdgebandMaterial _shelfPanelMaterial;

    /**
     * Sample composite shelf placement information.
     */
    private final CompositeShelfPlacement _compositeShelfPlacement;

    /**
     * Top panel.
     */
    @Nullable
    private ConfiguredPanel _topPanel = null;

    /**
     * Bottom panel.
     */
    @Nullable
    private ConfiguredPanel _bottomPanel = null;

    /**
     * Front panel.
     */
    @Nullable
    private ConfiguredPanel _frontPanel = null;

    /**
     * Rear panel.
     */
    @Nullable
    private ConfiguredPanel _rearPanel = null;

    /**
     * Create new composite shelf sample.
     *  @param   locale            Locale in which to render labels.
     * @param   renderEngine      Rendering engine.
     * @param   productSettings   Product settings
     */
    public CompositeShelfSample3D( @NotNull final Locale locale, @NotNull final RenderEngine renderEngine, @NotNull final ProductSettings productSettings )
    {
        // The cabinet material is 18 thick; the shelf panels reuse that thickness and colour code
        // with a "beech" decor.
        super( locale, renderEngine, productSettings );

        /*
         * Cabinet material.
         */
        final double totalThickness = 18;
        final String colorCode = "IV";
        final String decorCode = "transparent";
        setCabinetMaterial( createMaterial( totalThickness, colorCode, decorCode ) );

        /*
         * Other initialization.
         */
        _shelfPanelMaterial = createMaterial( totalThickness, colorCode, "beech" );
        // The placement reads the outer sample's model and interior, so it is created after the
        // superclass constructor. It must also exist before updateSample, which reads it.
        _compositeShelfPlacement = new CompositeShelfPlacement();

        updateSample();
    }

    public CompositeShelfSystem getCompositeShelfSystem()
    {
        return _compositeShelfSystem;
    }

    public void setCompositeShelfSystem( final CompositeShelfSystem compositeShelfSystem )
    {
        // Only stores the system; the scene does not change until updateSample is called.
        _compositeShelfSystem = compositeShelfSystem;
    }

    /**
     *  Update content of the sample.
     */
    public void updateSample()
    {
        // Clears the scene content and rebuilds the cabinet before any shelf parts are added.
        removeAllContent();
        updateCabinet();

        ConfiguredPanel topPanel = null;
        ConfiguredPanel bottomPanel = null;
        ConfiguredPanel frontPanel = null;
        ConfiguredPanel rearPanel = null;

        // Any panel that stays null, because there is no system or it is disabled in the
        // placement, is still passed to addPanel under its fixed key below.
        final CompositeShelfSystem compositeShelfSystem = _compositeShelfSystem;
        if ( compositeShelfSystem != null )
        {
            /*
             * Section box.
             */
            final Scene scene = getScene();
            final BoxUVMap sectionBoxMap = new BoxUVMap( scene.getUnit() );

            final CompositeShelfPlacement placement = _compositeShelfPlacement;
            final BoardAndEdgebandMaterial material = _shelfPanelMaterial;

            // Each extent is 0.2 larger than the shelf and the origin is shifted by −0.1. For
            // example, X1 = 0 and X2 = 500 give a box from −0.1 to 500.1, a margin of 0.1 on every
            // side.
            final double sectionBoxExtX = placement.getCompositeShelfX2() - placement.getCompositeShelfX1() + 0.2;
            final double sectionBoxExtY = placement.getCompositeShelfY2() - placement.getCompositeShelfY1() + 0.2;
            final double sectionBoxExtZ = placement.getHeight() + 0.2;

            final Box3D sectionBox = new Box3D( sectionBoxExtX, sectionBoxExtY, sectionBoxExtZ, sectionBoxMap, BasicAppearances.TRANSPARENT );

            final Matrix3D sectionMatrix = Matrix3D.getTranslation( placement.getCompositeShelfX1() - 0.1, placement.getCompositeShelfY1() - 0.1, placement.getCompositeShelfZ1() - 0.1 );
            scene.addContentNode( "compositeShelf", sectionMatrix, sectionBox );

            /*
             * Top panel.
             */
            if ( placement.isTopPanelEnabled() )
            {
                final double topPanelX1 = placement.getCompositeShelfX1();
                final double topPanelY1 = placement.getTopPanelY1();
                final double topPanelZ1 = placement.getTopPanelZ1();

                final double topPanelExtX = placement.getCompositeShelfX2() - topPanelX1;
                final double topPanelExtY = placement.getTopPanelY2() - topPanelY1;

                // Horizontal panels span the full shelf width in X and their own Y range from the
                // placement, starting at the placement's Z1.
                topPanel = createHorizontalPanel( _topPanel, Panel.Type.FIXED_SHELF, topPanelX1, topPanelY1, topPanelZ1, topPanelExtX, topPanelExtY, material );
            }

            /*
             * Bottom panel.
             */
            if ( placement.isBottomPanelEnabled() )
            {
                final double bottomPanelX1 = placement.getCompositeShelfX1();
                final double bottomPanelY1 = placement.getBottomPanelY1();
                final double bottomPanelZ1 = placement.getBottomPanelZ1();

                final double bottomPanelExtX = placement.getCompositeShelfX2() - bottomPanelX1;
                final double bottomPanelExtY = placement.getBottomPanelY2() - bottomPanelY1;

                bottomPanel = createHorizontalPanel( _bottomPanel, Panel.Type.FIXED_SHELF, bottomPanelX1, bottomPanelY1, bottomPanelZ1, bottomPanelExtX, bottomPanelExtY, material );
            }

            /*
             * Front panel.
             */
            if ( placement.isFrontPanelEnabled() )
            {
                final double frontPanelX1 = placement.getCompositeShelfX1();
                // The frontal panels take Y from the placement's Y2 getter. Their second extent is
                // the Z range, so it gives the panel height.
                final double frontPanelY1 = placement.getFrontPanelY2();
                final double frontPanelZ1 = placement.getFrontPanelZ1();

                final double frontPanelExtX = placement.getCompositeShelfX2() - frontPanelX1;
                final double frontPanelExtY = placement.getFrontPanelZ2() - frontPanelZ1;

                frontPanel = createFrontalPanel( _frontPanel, Panel.Type.FIXED_FRONT, frontPanelX1, frontPanelY1, frontPanelZ1, frontPanelExtX, frontPanelExtY, material );
            }

            /*
             * Rear panel.
             */
            if ( placement.isRearPanelEnabled() )
            {
                final double rearPanelX1 = placement.getCompositeShelfX1();
                final double rearPanelY1 = placement.getRearPanelY2();
                final double rearPanelZ1 = placement.getRearPanelZ1();

                final double rearPanelExtX = placement.getCompositeShelfX2() - rearPanelX1;
                final double rearPanelExtY = placement.getRearPanelZ2() - rearPanelZ1;

                // The previous rear panel is passed in, and its type is the same fixed-front type
                // used for the front panel.
                rearPanel = createFrontalPanel( _rearPanel, Panel.Type.FIXED_FRONT, rearPanelX1, rearPanelY1, rearPanelZ1, rearPanelExtX, rearPanelExtY, material );
            }

            /*
             * Profile.
             */
            SampleProfileHardwareApplication profile = null;

            final ArticleDSO profileArticle = compositeShelfSystem.getProfileArticle();
            if ( profileArticle != null )
            {
                // With no profile article, profile stays null and that null is what addHardware
                // receives.
                profile = new SampleProfileHardwareApplication( profileArticle );
            }
            addHardware( "compositeShelf.profile", profile );
        }
        else
        {
            removeConent( "compositeShelf.profile" );
        }

        addPanel( "compositeShelf.topPanel"   , topPanel    );
        addPanel( "compositeShelf.bottomPanel", bottomPanel );
        addPanel( "compositeShelf.frontPanel" , frontPanel  );
        addPanel( "compositeShelf.rearPanel"  , rearPanel   );

        // Saved so the next updateSample passes them as the first argument to
        // createHorizontalPanel or createFrontalPanel.
        _topPanel = topPanel;
        _bottomPanel = bottomPanel;
        _frontPanel = frontPanel;
        _rearPanel = rearPanel;
    }

    /**
     * Composite shelf placement information based on the sample cabinet.
     */
    private class CompositeShelfPlacement
            extends AbstractCompositeShelfPlacement
    {
        /**
         * Create instance.
         */
        private CompositeShelfPlacement()
        {
            // Ties the placement to the sample's model, with a null second argument.
            super( CompositeShelfSample3D.this.getModel(), null );
        }

        /**
         * Get bounds of the composite shelf.
         *
         * @return  Shelf bounds.
         */
        public Bounds3D getShelfBounds()
        {
            // Builds the bounds from the six shelf coordinates. Its Y values read the current
            // system's offsets, so a system must be set.
            return new Bounds3D( getCompositeShelfX1(), getCompositeShelfY1(), getCompositeShelfZ1(), getCompositeShelfX2(), getCompositeShelfY2(), getCompositeShelfZ2() );
        }

        /**
         * Get composite shelf material.
         *
         * @return  Shelf material.
         */
        public BoardAndEdgebandMaterial getMaterial()
        {
            return _shelfPanelMaterial;
        }

        @Override
        public CompositeShelfSystem getCompositeShelfSystem()
        {
            // Reads the outer field each time, so the placement always reflects the latest
            // setCompositeShelfSystem call.
            return _compositeShelfSystem;
        }

        @Override
        public double getCompositeShelfX1()
        {
            return CompositeShelfSample3D.this.getInteriorKcsX1();
        }

        @Override
        public double getCompositeShelfX2()
        {
            return CompositeShelfSample3D.this.getInteriorKcsX2();
        }

        @Override
        public double getCompositeShelfY1()
        {
            // Moves the shelf's front face back from the interior front by the system's front
            // offset. This requires a non-null system; updateSample only reaches the placement
            // when one is set.
            return CompositeShelfSample3D.this.getInteriorKcsY1() + _compositeShelfSystem.getFrontOffset();
        }

        @Override
        public double getCompositeShelfY2()
        {
            // Moves the rear face forward by the rear offset. For example, an interior Y2 of 560
            // and a rear offset of 20 give 540.
            return CompositeShelfSample3D.this.getInteriorKcsY2() - _compositeShelfSystem.getRearOffset();
        }

        @Override
        public double getCompositeShelfZ1()
        {
            // Centres the shelf vertically inside the interior. For example, with interior bounds
            // 0 to 700 and a height of 100, Z1 is 0.5 × (700 − 100) = 300. It uses the interior Z
            // bounds, so it is centred by the height of the interior.
            return 0.5 * ( CompositeShelfSample3D.this.getInteriorKcsZ1() + CompositeShelfSample3D.this.getInteriorKcsZ2() - getHeight() );
        }

        @Override
        public double getCompositeShelfZ2()
        {
            // Continuing the example above, a Z1 of 300 and a height of 100 give a Z2 of 400.
            return getCompositeShelfZ1() + getHeight();
        }

        @Override
        public double getTopPanelThickness()
        {
            // All four panel thicknesses equal the shelf material's total thickness, which is 18
            // for this sample.
            return _shelfPanelMaterial.getTotalThickness();
        }

        @Override
        public double getBottomPanelThickness()
        {
            return _shelfPanelMaterial.getTotalThickness();
        }

        @Override
        public double getFrontPanelThickness()
        {
            return _shelfPanelMaterial.getTotalThickness();
        }

        @Override
        public double getRearPanelThickness()
        {
            return _shelfPanelMaterial.getTotalThickness();
        }

    }

    /**
     * Hardware application for sample profile spanning across the entire width of the composite shelf.
     */
    private class SampleProfileHardwareApplication
            extends BoxedMountingApplication
    {
        /**
         * Mounting border at end of shelf in negative X direction.
         */
        private final FixedMountingBorder _borderLeft;

        /**
         * Mounting border at end of shelf in positive X direction.
         */
        private final FixedMountingBorder _borderRight;

        /**
         * Mounting border at end of shelf in negative Y direction.
         */
        private final FixedMountingBorder _borderFront;

        /**
         * Mounting border at end of shelf in positive Y direction.
         */
        private final FixedMountingBorder _borderRear;

        /**
         * Mounting border at end of shelf in negative Z direction.
         */
        private final FixedMountingBorder _borderBottom;

        /**
         * Mounting border at end of shelf in positive Z direction.
         */
        private final FixedMountingBorder _borderTop;

        /**
         * Create profile hardware.
         *
         * @param   profileArticle  Article used for profile (must not be {@code null}).
         */
        private SampleProfileHardwareApplication( @NotNull final ArticleDSO profileArticle )
        {
            // Created against the sample's model, with a null second argument.
            super( CompositeShelfSample3D.this.getModel(), null );

            final RomModel<?> rom = getROM();
            // The mounting carries the profile article and becomes this application's mounting
            // before the borders are built.
            final BoxedMounting mounting = new BoxedMounting( rom, null );

            mounting.setArticle( profileArticle );
            setMounting( mounting );

            // Every border is built from the same shelf bounds, read once here; later changes to
            // the system do not move them.
            final Bounds3D shelfBounds = _compositeShelfPlacement.getShelfBounds();
            // Only the left and right borders are given a wall of the sample cabinet. The other
            // four borders get the bounds alone.
            _borderLeft   = new FixedMountingBorder( rom, this, shelfBounds, CompositeShelfSample3D.this.getLeftWall() );
            _borderRight  = new FixedMountingBorder( rom, this, shelfBounds, CompositeShelfSample3D.this.getRightWall() );
            _borderFront  = new FixedMountingBorder( rom, this, shelfBounds );
            _borderRear   = new FixedMountingBorder( rom, this, shelfBounds );
            _borderBottom = new FixedMountingBorder( rom, this, shelfBounds );
            _borderTop    = new FixedMountingBorder( rom, this, shelfBounds );
        }

        @Override
        @Nullable
        public Product getParentProduct()
        {
            // The sample profile has no parent product.
            return null;
        }

        @Override
        public MountingBorder getBorderBottom()
        {
            return _borderBottom;
        }

        @Override
        public MountingBorder getBorderLeft()
        {
            return _borderLeft;
        }

        @Override
        public MountingBorder getBorderRight()
        {
            return _borderRight;
        }

        @Override
        public MountingBorder getBorderFront()
        {
            return _borderFront;
        }

        @Override
        public MountingBorder getBorderRear()
        {
            return _borderRear;
        }

        @Override
        public MountingBorder getBorderTop()
        {
            return _borderTop;
        }

    }

}
