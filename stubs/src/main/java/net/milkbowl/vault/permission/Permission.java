// Stand-in for Vault's permission API (see README): only the member the plug-in calls.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;

public abstract class Permission {
    public boolean has(CommandSender sender, String permission) {
        return sender.hasPermission(permission);
    }
}
