#!/bin/sh -e
# Builds the app and tests it in Robolectric.
npm ci
mkdir -p target/classes/com/android/tools
cd target
# Capacitor's Android libraries and the test's, from Maven.
(echo '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>'
printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>\n' \
  androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar \
  androidx.webkit webkit 1.4.0 aar org.apache.cordova framework 10.1.1 aar \
  org.robolectric android-all 14-robolectric-10818077 jar org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar
echo '</dependencies></project>') >pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=dependency
C=../node_modules/@capacitor/android/capacitor/src/main
for a in dependency/*.aar; do unzip -qo $a -d ${a%.aar}; done
sed -i 's/<id /<item type="id" /' dependency/*/res/values/values.xml
aapt package -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res -S $C/res $(printf ' -S %s' dependency/*/res) -I dependency/android-all-*.jar -A ../src/main/assets -A $C/assets -F app.ap_ -J . --custom-package com.getcapacitor.android --extra-packages $(sed -n 's/.*package="\(.*\)".*/\1/p' dependency/*/AndroidManifest.xml | paste -sd:)
echo android_resource_apk=app.ap_ >classes/com/android/tools/test_config.properties
CP=classes:$(ls dependency/*.jar dependency/*/classes.jar | paste -sd:)
javac -d classes -cp $CP $(find ../src $C/java . -name '*.java')
java -cp $CP org.junit.runner.JUnitCore cl.evmetra.nexofinanzas.MainActivityTest
