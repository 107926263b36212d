package net.calmevan.lightdarkhell;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Settings that affect the world as it is actually played rather than how it is drawn, so they
 * live on the common side.
 */
public class CommonConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue STARTER_TORCHES = BUILDER
            .comment("How many torches a player is given the first time they join the world.",
                    "One is the point: it is a single light against everything, not a supply.",
                    "Set to 0 to hand out nothing at all.")
            .defineInRange("starterTorches", 1, 0, 64);

    public static final ModConfigSpec.BooleanValue TORCHES_ON_RESPAWN = BUILDER
            .comment("Also hand out torches after dying.",
                    "Worth leaving on: respawning with no light in a world this dark is close to",
                    "unrecoverable. Skipped automatically when keepInventory is on, since the player",
                    "still has the torches they died with.")
            .define("torchesOnRespawn", true);

    /**
     * Built last because static fields initialise in source order, so a value defined below this
     * line would not be part of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /** See {@link net.calmevan.lightdarkhell.Config#save()}; this file has no applied state to refresh. */
    public static void save() {
        // Only writes the file, since the torch values are read straight from the spec whenever
        // they are needed.
        SPEC.save();
    }
}
