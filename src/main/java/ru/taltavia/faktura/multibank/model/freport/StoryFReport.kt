/*
 * Represents a story-viewing event for reporting. appendParametrs turns the frame and story
 * objects into 1-based positions and totals within their lists, and adds a URL only for the two
 * click events. writeToParcel stores the frame and the story, then the list as a count followed by
 * each story. createFromParcel reads these back in exactly that order, so both sides must change
 * together.
 */
package ru.taltavia.faktura.multibank.model.freport

import android.os.Parcel
import android.os.Parcelable

import ru.taltavia.faktura.multibank.api.datadroid.request.Request
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.model.StoryFrame
import ru.taltavia.faktura.multibank.model.User

class StoryFReport(val eventName: String,
				   val deviceID: String,
				   val storyFrame: StoryFrame,
				   val story: Story,
				   val storiesList: List<Story>,
				   val linkURL: String? = null) : FReportParams {

	override fun appendParametrs(request: Request) {
		request.appendParameter("userID", User.USER_ID)
		request.appendParameter("deviceID", deviceID)
		// indexOf gives -1 for an absent frame, so a missing frame is sent as 0. The third of five
		// frames is sent as frameNumber 3 with frameTotal 5.
		request.appendParameter("frameNumber", story.storyFrames.indexOf(storyFrame) + 1)
		request.appendParameter("frameTotal", story.storyFrames.size)
		request.appendParameter("storyNumber", storiesList.indexOf(story) + 1)
		request.appendParameter("storyTotal", storiesList.size)
		request.appendParameter("storyTitle", story.previewTitle)
		// The button event sends the URL under buttonURL and the link event sends it under
		// linkURL. Any other event name adds no URL even when linkURL is set.
		when (eventName) {
			"story_button_click" -> request.appendParameter("buttonURL", linkURL)
			"story_link_click" -> request.appendParameter("linkURL", linkURL)
		}
	}

	override fun getActionCode(): String = eventName

	override fun describeContents(): Int  = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(eventName)
		parcel.writeString(deviceID)
		parcel.writeParcelable(storyFrame, flags)
		parcel.writeParcelable(story, flags)
		parcel.writeInt(storiesList.size)
		storiesList.forEach { parcel.writeParcelable(it, flags) }
		parcel.writeString(linkURL)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<StoryFReport> = object : Parcelable.Creator<StoryFReport> {
			override fun createFromParcel(parcel: Parcel): StoryFReport = StoryFReport(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readParcelable(StoryFReport::class.java.classLoader)!!,
					parcel.readParcelable(StoryFReport::class.java.classLoader)!!,
					mutableListOf<Story>().apply {
						// Reads the count written before the list, then exactly that many stories.
						// A count of 0 yields an empty list.
						repeat(parcel.readInt()) {
							add(parcel.readParcelable(StoryFReport::class.java.classLoader)!!)
						}
					},
					parcel.readString())

			override fun newArray(size: Int): Array<StoryFReport?> = arrayOfNulls(size)
		}
	}
}
