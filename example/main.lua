-- Plays like a game's main.lua: shows a rewarded video once one has loaded.
local library = require "plugin.library"
library.withLogging()

local shown = false
library.initRewardedVideo("YOUR_APP_KEY", function(event, available)
    print("rewarded video:", event, available)
    if event == "onRewardedVideoAdLoaded" and not shown then
        shown = true
        library.showRewardedVideo()
    end
end)
