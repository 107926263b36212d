package net.calmevan.lightdarkhell;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Hands out torches because there is no other way to see anything. Given on the first join and,
 * if configured, again after each respawn.
 */
@EventBusSubscriber(modid = Lightdarkhell.MODID)
public final class StarterTorches {
    private static final String GIVEN_KEY = Lightdarkhell.MODID + ":starter_given";

    private StarterTorches() {
    }

    @SubscribeEvent
    static void onFirstJoin(final PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The flag is kept under PlayerPersisted, which is carried across respawns, so dying does
        // not reset first-join status.
        CompoundTag persisted = player.getPersistentData().getCompound("PlayerPersisted");
        if (persisted.getBoolean(GIVEN_KEY)) {
            return;
        }

        // Record it before giving it out, so a crash between the two cannot hand them out twice on
        // the next load.
        persisted.putBoolean(GIVEN_KEY, true);
        // getCompound hands back a detached empty tag when the key is missing, so it has to be put
        // back or the flag is lost.
        player.getPersistentData().put("PlayerPersisted", persisted);

        give(player);
    }

    @SubscribeEvent
    static void onRespawn(final PlayerEvent.PlayerRespawnEvent event) {
        // Leaving the End counts as a respawn but is not a death, and the inventory comes along,
        // so no torches are given.
        if (!CommonConfig.TORCHES_ON_RESPAWN.get() || event.isEndConquered()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // keepInventory means the player still holds the torches they died with, so handing out
        // more would grow the stack on every death.
        if (player.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return;
        }

        give(player);
    }

    private static void give(final ServerPlayer player) {
        int count = CommonConfig.STARTER_TORCHES.getAsInt();
        // 0 is the spec minimum and means nothing is given at all.
        if (count <= 0) {
            return;
        }

        ItemStack torches = new ItemStack(Items.TORCH, count);
        // add moves as many torches as fit and shrinks the stack, so only the remainder is dropped
        // when the inventory is full.
        if (!player.getInventory().add(torches)) {
            player.drop(torches, false);
        }
    }
}
